/*
 * Keeps the status bar icon style and the sheet's top padding in step with where the sheet's top
 * sits relative to insets.d(). The constructor records the original light-status-bar flag and
 * whether the sheet background counts as light. Every state change or attachment then runs
 * updateSystemBars with those two values.
 */
package app.ui.bottomsheet;

import I5.g_2;

import M1.G_2;
import M1.O_2;
import M1.o0_2;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.media.session.f_2;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.WeakHashMap;

public final class SystemBarsSheetCallback extends SheetCallback {

    public final o0_2 insets;
    public final boolean lightBackground;
    public final boolean lightStatusBar;

    /******************************************************************************/

    public SystemBarsSheetCallback(View sheet, o0_2 insets) {
        this.insets = insets;
        // The original flag, restored once the sheet top moves back down past the inset.
        lightStatusBar = (sheet.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;

        BottomSheetBehavior behavior = BottomSheetBehavior.w(sheet);
        ColorStateList currentColor;
        // The colour comes from behavior.i when present, else from G_2.c, else from a
        // ColorDrawable background. With none of these, the original status bar setting is reused.
        g_2 s = behavior.i;
        if (s != null) {
            currentColor = s.c.c;
        } else {
            WeakHashMap ignored = O_2.a;
            currentColor = G_2.c(sheet);
        }
        if (currentColor != null) {
            lightBackground = f_2.y(currentColor.getDefaultColor());
        } else if (sheet.getBackground() instanceof ColorDrawable) {
            lightBackground = f_2.y(((ColorDrawable) sheet.getBackground()).getColor());
        } else {
            lightBackground = lightStatusBar;
        }
    }

    /******************************************************************************/

    @Override
    public final void onStateChanged(View sheet, int state) {
        updateSystemBars(sheet);
    }

    @Override
    public final void onSheetAttached(View sheet) {
        updateSystemBars(sheet);
    }

    /******************************************************************************/

    public final void updateSystemBars(View sheet) {
        // The status bar follows the sheet background, and the top padding fills the gap. With
        // insets.d() at 60 and a top of 20, the padding is 40.
        if (sheet.getTop() < insets.d()) { // Sheet top lies within the top inset
            int ignored = BottomSheetDialog.z;
            int flags = sheet.getSystemUiVisibility();
            flags = lightBackground ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                    flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            sheet.setSystemUiVisibility(flags);
            sheet.setPadding(
                    sheet.getPaddingLeft(),
                    insets.d() - sheet.getTop(),
                    sheet.getPaddingRight(),
                    sheet.getPaddingBottom()
            );
        } else if (sheet.getTop() != 0) { // Sheet top lies below the top inset
            int ignored = BottomSheetDialog.z;
            int flags = sheet.getSystemUiVisibility();
            flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                    flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            sheet.setSystemUiVisibility(flags);
            sheet.setPadding(
                    sheet.getPaddingLeft(),
                    0,
                    sheet.getPaddingRight(),
                    sheet.getPaddingBottom()
            );
        }
    }

}
