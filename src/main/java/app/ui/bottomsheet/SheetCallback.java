/*
 * Contract for reacting to sheet state changes and to the sheet being attached.
 */
package app.ui.bottomsheet;

import android.view.View;

public abstract class SheetCallback {

    public abstract void onStateChanged(View sheet, int state);

    public abstract void onSheetAttached(View sheet);

}
