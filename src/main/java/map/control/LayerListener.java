/*
 * Callback that receives the set of layer IDs after the layers change.
 */
package map.control;

import java.util.LinkedHashSet;

public interface LayerListener {
    void onLayersChanged(LinkedHashSet layerIds);
}
