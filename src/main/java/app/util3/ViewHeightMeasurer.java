/*
 * Reports how tall a view's content is, using sizes from a finished measure pass.
 */
package app.util3;

import android.view.View;
import android.widget.ScrollView;

public final class ViewHeightMeasurer {

    public View view;
    public int count;
    public boolean flag;

    public final int measureContentHeight() {
        if (view.getVisibility() == View.GONE) {
            return 0;
        } else if (view instanceof ScrollView) {
            // A ScrollView's measured height can be smaller than its content, so the first child's
            // height plus top and bottom padding is used; the view must have a child.
            return ((ScrollView) view).getChildAt(0).getMeasuredHeight() + ((ScrollView) view).getPaddingTop() + ((ScrollView) view).getPaddingBottom();
        } else {
            return view.getMeasuredHeight();
        }
    }
}
