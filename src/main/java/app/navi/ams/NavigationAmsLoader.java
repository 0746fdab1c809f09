/*
 * Builds the loader from a plain zip accessor named navigation, storing the result of create for
 * the mformat/ams path in the inherited field a.
 */
package app.navi.ams;

import app.util.NtLogger;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;

import java.io.IOException;

public final class NavigationAmsLoader extends NTNvAmsExtLoader {

    public NavigationAmsLoader(int type) {
        super(type);
        try {
            NTFileAccessor accessor = new NTPlainZipAccessor(null, "navigation");
            try {
                a = create(accessor.c, NAV_PATH, 1);
            } finally {
                accessor.c();
            }
        } catch (IOException e) {
            // The IOException is logged and rethrown unchecked, so construction fails.
            NtLogger.logErrorException(NavigationAmsLoader.class.getName().toString(), e);
            throw new RuntimeException(e);
        }
    }

    private static final String NAV_PATH = "mformat/ams";

}
