/*
 * Forwards touches that land outside a dialog's content area to the dialog. It builds the content
 * rectangle by adding the stored screen offset to the content view's relative bounds. Touches
 * inside that rectangle are left alone, and other touches go to dialog.onTouchEvent as a copied
 * event.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 対話ボックス外 タッチイベントリスナ。
 */
public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    /**
     * @param dialog  対話ボックス
     * @param location 画面内座標
     */
    public OutsideTouchListener(Dialog dialog, Rect location) {
        this.dialog = dialog;

        // 画面内座標
        left = location.left;
        top = location.top;
        // The window touch slop is used below API 28 to place the forwarded event beyond the
        // dialog's edge.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 外からの座標ではなく、contentViewからの相対座標なので画面内座標を加える
        View underView = v.findViewById(android.R.id.content);
        int without_signed_left = left + underView.getLeft();
        int without_signed_right = without_signed_left + underView.getWidth();
        int without_signed_top = top + underView.getTop();
        int without_signed_bottom = without_signed_top + underView.getHeight();
        RectF viewArea = new RectF(
                without_signed_left, without_signed_top,
                without_signed_right, without_signed_bottom);
        // Returning false lets the view handle touches inside the content in the usual way.
        if (viewArea.contains(event.getX(), event.getY())) {
            return false;
        }

        // Pass a touch outside the content on to the dialog as an outside event
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        // On API 28 and above, only an up event is turned into ACTION_OUTSIDE; other actions are
        // forwarded unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below API 28, every forwarded event becomes a down event placed one pixel past the slop
        // in both axes. For example, a slop of 16 moves it to (-17, -17).
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            outsideEvent.setLocation(-(touchSlop + 1), -(touchSlop + 1));
        }

        // Reports a click on the view for each outside touch before forwarding, and returns
        // whatever the dialog returns.
        v.performClick();
        return dialog.onTouchEvent(outsideEvent);
    }
}
