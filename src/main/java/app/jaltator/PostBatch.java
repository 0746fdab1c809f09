/*
 * Groups one header with its points and a flag marking that header's last batch; LogUploader
 * deletes a header's rows only after that batch.
 */
package app.jaltator;

import java.util.ArrayList;

public final class PostBatch {

    public final LogHeader header;
    public final ArrayList points;
    public final boolean isLast;

    public PostBatch(LogHeader header, ArrayList points, boolean isLast) {
        this.header = header;
        this.points = points;
        this.isLast = isLast;
    }
}
