package zallevio;

import android.os.IInterface;

public interface IUnusedAppRestrictionsBackportService extends IInterface {
    /**
     * Replacing '$' with '.' yields the dotted interface name used as the descriptor.
     */
    public static final String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');
}
