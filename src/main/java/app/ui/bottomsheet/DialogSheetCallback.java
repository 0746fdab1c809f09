/*
 * Cancels the owning dialog when the sheet reports state 5. Attachment needs no action.
 */
package app.ui.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogSheetCallback extends SheetCallback {

    public final BottomSheetDialog dialog;

    /******************************************************************************/

    public DialogSheetCallback(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    /******************************************************************************/

    @Override
    public final void onStateChanged(View sheet, int state) {
        // Every other state code is ignored.
        if (state == 5) {
            dialog.cancel();
        }
    }

    @Override
    public final void onSheetAttached(View sheet) {
    }

}
