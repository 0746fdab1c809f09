/*
 * Wraps one datum in a final field so it can be passed around.
 */
package app.location;

import com.sysazo.components.common.location.NTDatum;

public final class DatumHolder {
    public final NTDatum datum;
    public DatumHolder(NTDatum nTDatum) {
        this.datum = nTDatum;
    }
}
