/*
 * Single-method callback that takes a Bundle and a string; each implementation decides what gets
 * written.
 */
package callback;

import android.os.Bundle;

public interface BundleWriter {
    void write(Bundle bundle, String str);
}
