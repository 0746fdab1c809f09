/*
 * Decides whether a pointer may take a sheet view, limits its vertical travel and chooses where it
 * settles when released. N gates each capture on sheet fields and nested scrolling. f and A bound
 * the top between sheet.x() and an upper limit, and e pins the horizontal position. G turns
 * release velocity into a target top and state code and hands them to sheet.E.
 */
package app.ui.bottomsheet;

import A0.c_2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Drag callback that moves and settles the bottom sheet
 */
public final class BottomSheetDragCallback extends c_2 {

    public final BottomSheetBehavior sheet;

    /******************************************************************************/

    public BottomSheetDragCallback(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    /******************************************************************************/

    @Override
    public final boolean N(View child, int pointerId) {
        // Refuses when sheet.F is 1 or sheet.T is set. Otherwise only the view held by sheet.N can
        // be taken.
        if (sheet.F == 1) {
            return false;
        }
        if (sheet.T) {
            return false;
        }
        // With sheet.F at 3 and the same pointer as sheet.R, content in sheet.O that can still
        // scroll upward keeps the gesture.
        if (sheet.F == 3 && sheet.R == pointerId) {
            View scroll = sheet.O != null ? (View) sheet.O.get() : null;
            if (scroll != null && scroll.canScrollVertically(-1)) {
                // Let the content scroll up
                return false;
            }
        }
        return sheet.N != null && sheet.N.get() == child;
    }

    @Override
    public final void F(View child, int left, int top) {
        sheet.u(top);
    }

    @Override
    public final void E(int state) {
        // State 1 is passed to sheet.B only while sheet.E is set.
        if (state == 1 && sheet.E) {
            sheet.B(1);
        }
    }

    @Override
    public final int f(View child, int top) {
        // The upper limit is sheet.M when sheet.C is set, else sheet.A. With limits 100 and 800, a
        // top of 50 becomes 100 and 900 becomes 800.
        int min = sheet.x();
        int max = sheet.C ? sheet.M : sheet.A;
        if (top < min) {
            return min;
        } else if (top > max) {
            return max;
        }
        return top;
    }

    @Override
    public final int e(View child, int left) {
        // Returning the current left keeps the sheet from moving sideways.
        return child.getLeft();
    }

    @Override
    public final int A() {
        return sheet.C
                ? sheet.M
                : sheet.A;
    }

    @Override
    public final void G(View releasedChild, float xvel, float yvel) {
        int currentTop;
        int targetState;
        // In view coordinates, a negative yvel is upward motion.
        if (yvel < 0) { // Moving up
            // With sheet.b set, an upward release goes to sheet.x. Otherwise it goes to sheet.y if
            // the sheet is still below it, else to sheet.x().
            if (sheet.b) {
                currentTop = sheet.x;
                targetState = 3;
            } else {
                currentTop = releasedChild.getTop();
                if (currentTop > sheet.y) {
                    currentTop = sheet.y;
                    targetState = 6;
                } else {
                    currentTop = sheet.x();
                    targetState = 3;
                }
            }
        } else if (sheet.C && sheet.D(releasedChild, yvel)) { // Hide if dragged down
            // A mostly vertical fling faster than 500 goes to sheet.M. Slower ones compare the top
            // with the midpoint of sheet.x() and sheet.M, so with 100 and 1000, any top past 550
            // goes there too.
            if ((Math.abs(xvel) < Math.abs(yvel) && yvel > 500.0F)) {
                currentTop = sheet.M;
                targetState = 5;
            } else {
                int top = releasedChild.getTop();
                int dest = (sheet.x() + sheet.M) / 2;
                if (top > dest) {
                    currentTop = sheet.M;
                    targetState = 5;
                } else {
                    if (sheet.b) {
                        currentTop = sheet.x;
                        targetState = 3;
                    } else {
                        if (Math.abs(releasedChild.getTop() - sheet.x()) < Math.abs(releasedChild.getTop() - sheet.y)) {
                            currentTop = sheet.x();
                            targetState = 3;
                        } else {
                            currentTop = sheet.y;
                            targetState = 6;
                        }
                    }
                }
            }
        } else if (yvel == 0.f || Math.abs(xvel) > Math.abs(yvel)) {
            // If y velocity is 0 or x velocity is greater, animate to nearest position
            int targetTop = releasedChild.getTop();
            if (sheet.b) {
                if (Math.abs(targetTop - sheet.x) < Math.abs(targetTop - sheet.A)) {
                    currentTop = sheet.x;
                    targetState = 3;
                } else {
                    currentTop = sheet.A;
                    targetState = 4;
                }
            } else {
                if (targetTop < sheet.y) {
                    if (targetTop < Math.abs(targetTop - sheet.A)) {
                        currentTop = sheet.x();
                        targetState = 3;
                    } else {
                        currentTop = sheet.y;
                        targetState = 6;
                    }
                } else if (Math.abs(targetTop - sheet.y) < Math.abs(targetTop - sheet.A)) {
                    currentTop = sheet.y;
                    targetState = 6;
                } else {
                    currentTop = sheet.A;
                    targetState = 4;
                }
            }

        } else { // Moving down
            // With sheet.b set this goes to sheet.A, otherwise to the nearer of sheet.y and
            // sheet.A.
            if (sheet.b) {
                currentTop = sheet.A;
                targetState = 4;
            } else {
                int currentPosition = releasedChild.getTop();
                if (Math.abs(currentPosition - sheet.y) < Math.abs(currentPosition - sheet.A)) {
                    currentTop = sheet.y;
                    targetState = 6;
                } else {
                    currentTop = sheet.A;
                    targetState = 4;
                }
            }
        }
        sheet.E(releasedChild, targetState, currentTop, true);
    }
}
