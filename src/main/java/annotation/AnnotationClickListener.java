/*
 * Receives the data of a clicked annotation with the tap position passed to onClick.
 */
package annotation;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.annotation.NTAnnotationData;

public interface AnnotationClickListener {
    void onAnnotationClick(NTAnnotationData data, NTVector2 position);
}
