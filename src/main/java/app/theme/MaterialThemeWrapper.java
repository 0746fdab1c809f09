/*
 * Wraps a context in the material theme overlay named by the view's attributes, then applies the
 * theme from the view's own theme attribute on top of it. When no overlay resolves, the original
 * context is returned unchanged. The theme attributes are read from the original context, not from
 * the wrapper.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import material.MaterialAttrs;

public abstract class MaterialThemeWrapper {
    /**
     * Index 0 is read first; index 1 is the fallback when the first resolves to no resource.
     */
    public static final int[] themeAttrs = new int[]{16842752, MaterialAttrs.theme};
    public static final int[] materialThemeOverlayAttrs = new int[]{MaterialAttrs.materialThemeOverlay};

    public static Context createThemedContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        int overlayId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        // Skip wrapping when the context already carries this overlay
        boolean alreadyApplied = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlayId;
        if (overlayId != 0 && !alreadyApplied) {
            Context themedContext = new ContextThemeWrapper(context, overlayId);
            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = themeArray.getResourceId(0, 0);
            int fallbackThemeId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            if (themeId == 0) {
                themeId = fallbackThemeId;
            }

            if (themeId != 0) {
                // Force is true, so values from the view's theme replace those the overlay already
                // set.
                themedContext.getTheme().applyStyle(themeId, true);
            }

            return themedContext;
        } else {
            return context;
        }
    }
}
