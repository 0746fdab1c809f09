/*
 * Builds a fresh DialogParams for one of several fixed dialog variants, chosen by the id passed at
 * construction. Each get call first asks the DisplayMetricsProvider for the current display
 * metrics, so the maximum width and height follow the screen size at the moment of the call, not
 * at construction. The other fields (ratios, gravity, window flags, layout sizes and the three
 * Boolean switches) are constants for each variant. Every call returns a new object, so a caller
 * may change the result without affecting later calls.
 */
package app.injection;

import dialog.DialogParams;
import inject.Provider;
import listeners.ListenerList;

import android.util.DisplayMetrics;

public final class DialogParamsProvider implements Provider {
    /**
     * Variant selector read by get: 0 to 6 pick the explicit cases, and any other value, negatives
     * included, falls through to the default branch.
     */
    public final int id;
    /**
     * Queried on every get call, so its provider must be usable whenever dialog params are
     * requested.
     */
    public final DisplayMetricsProvider metricsProvider;

    public DialogParamsProvider(ListenerList listenerList, DisplayMetricsProvider displayMetricsProvider, int type) {
        this.id = type;
        this.metricsProvider = displayMetricsProvider;
    }

    /**
     * Pixel caps are cast with (int), which truncates toward zero: a heightPixels of 1001 times
     * 0.5 gives 500.5 and stores 500.
     */
    @Override
    public final Object get() {
        // Scratch variable reused for both caps in cases 0 and 1; the other cases assign straight
        // to the fields.
        int heightPixels;
        switch (this.id) {
            // Cases 0 and 1 set identical values: caps of half the display height and 90 percent
            // of its width. They are the only variants that are cancelable, cancel on an outside
            // touch and dim what lies behind. On a 1000 by 2000 pixel display this gives maxHeight
            // 1000 and maxWidth 900.
            case 0: {
                DisplayMetrics metrics = ((DisplayMetrics) this.metricsProvider.get());
                DialogParams params = new DialogParams();
                params.widthRatio = 0.3f;
                params.heightRatio = 0.3f;
                heightPixels = (int) ((((float) metrics.heightPixels) * 0.5f));
                params.maxHeight = heightPixels;
                heightPixels = (int) ((((float) metrics.widthPixels) * 0.9f));
                params.maxWidth = heightPixels;
                params.gravity = 48;
                params.windowFlags = 65824;
                params.layoutWidth = -1;
                params.layoutHeight = -2;
                params.cancelable = Boolean.valueOf(true);
                params.canceledOnTouchOutside = Boolean.valueOf(true);
                params.dimBehind = Boolean.valueOf(true);
                return params;
            }
            case 1: {
                DisplayMetrics metrics = ((DisplayMetrics) this.metricsProvider.get());
                DialogParams params = new DialogParams();
                params.widthRatio = 0.3f;
                params.heightRatio = 0.3f;
                heightPixels = (int) ((((float) metrics.heightPixels) * 0.5f));
                params.maxHeight = heightPixels;
                heightPixels = (int) ((((float) metrics.widthPixels) * 0.9f));
                params.maxWidth = heightPixels;
                params.gravity = 48;
                params.windowFlags = 65824;
                params.layoutWidth = -1;
                params.layoutHeight = -2;
                params.cancelable = Boolean.valueOf(true);
                params.canceledOnTouchOutside = Boolean.valueOf(true);
                params.dimBehind = Boolean.valueOf(true);
                return params;
            }
            // Caps the width at the full display width and the height at 80 percent, computed in
            // double rather than float; on 1000 by 2000 pixels that is maxWidth 1000 and maxHeight
            // 1600. Cases 2 to 6 and the default all set cancelable, canceledOnTouchOutside and
            // dimBehind to false.
            case 2: {
                DisplayMetrics metrics = ((DisplayMetrics) this.metricsProvider.get());
                DialogParams params = new DialogParams();
                params.maxHeight = (int) ((((double) metrics.heightPixels) * 0.8d));
                params.maxWidth = metrics.widthPixels;
                params.widthRatio = 1.0f;
                params.heightRatio = 0.5f;
                params.gravity = 17;
                params.windowFlags = 327970;
                params.layoutWidth = -2;
                params.layoutHeight = -2;
                params.cancelable = Boolean.valueOf(false);
                params.canceledOnTouchOutside = Boolean.valueOf(false);
                params.dimBehind = Boolean.valueOf(false);
                return params;
            }
            // Same height cap as case 2 but with the width capped at 70 percent, so a 1000 by 2000
            // display gives maxWidth 700 and maxHeight 1600.
            case 3: {
                DisplayMetrics metrics = ((DisplayMetrics) this.metricsProvider.get());
                DialogParams params = new DialogParams();
                params.maxHeight = (int) ((((double) metrics.heightPixels) * 0.8d));
                params.maxWidth = (int) ((((float) metrics.widthPixels) * 0.7f));
                params.widthRatio = 0.6f;
                params.heightRatio = 1.0f;
                params.gravity = 17;
                params.windowFlags = 327970;
                params.layoutWidth = -2;
                params.layoutHeight = -2;
                params.cancelable = Boolean.valueOf(false);
                params.canceledOnTouchOutside = Boolean.valueOf(false);
                params.dimBehind = Boolean.valueOf(false);
                return params;
            }
            // Caps both dimensions at 90 percent in float arithmetic and uses a different window
            // flag value from cases 2 and 3. The default branch repeats these values exactly, so
            // any unknown id yields this variant.
            case 4: {
                DisplayMetrics metrics = ((DisplayMetrics) this.metricsProvider.get());
                DialogParams params = new DialogParams();
                params.maxHeight = (int) ((((float) metrics.heightPixels) * 0.9f));
                params.maxWidth = (int) ((((float) metrics.widthPixels) * 0.9f));
                params.heightRatio = 0.8f;
                params.widthRatio = 0.8f;
                params.gravity = 17;
                params.windowFlags = 327938;
                params.layoutWidth = -2;
                params.layoutHeight = -2;
                params.cancelable = Boolean.valueOf(false);
                params.canceledOnTouchOutside = Boolean.valueOf(false);
                params.dimBehind = Boolean.valueOf(false);
                return params;
            }
            // Differs from case 2 only in heightRatio, window flags and layout sizes, keeping the
            // full-width and 80 percent height caps.
            case 5: {
                DisplayMetrics metrics = ((DisplayMetrics) this.metricsProvider.get());
                DialogParams params = new DialogParams();
                params.maxHeight = (int) ((((double) metrics.heightPixels) * 0.8d));
                params.maxWidth = metrics.widthPixels;
                params.widthRatio = 1.0f;
                params.heightRatio = 0.4f;
                params.gravity = 17;
                params.windowFlags = 327938;
                params.layoutWidth = -1;
                params.layoutHeight = -1;
                params.cancelable = Boolean.valueOf(false);
                params.canceledOnTouchOutside = Boolean.valueOf(false);
                params.dimBehind = Boolean.valueOf(false);
                return params;
            }
            // Shares the size caps and widthRatio of case 3 but sets heightRatio 0.9 and the
            // window flags of case 4.
            case 6: {
                DisplayMetrics metrics = ((DisplayMetrics) this.metricsProvider.get());
                DialogParams params = new DialogParams();
                params.maxHeight = (int) ((((double) metrics.heightPixels) * 0.8d));
                params.maxWidth = (int) ((((float) metrics.widthPixels) * 0.7f));
                params.widthRatio = 0.6f;
                params.heightRatio = 0.9f;
                params.gravity = 17;
                params.windowFlags = 327938;
                params.layoutWidth = -1;
                params.layoutHeight = -2;
                params.cancelable = Boolean.valueOf(false);
                params.canceledOnTouchOutside = Boolean.valueOf(false);
                params.dimBehind = Boolean.valueOf(false);
                return params;
            }
            // Reached for every id outside 0 to 6, and produces the same values as case 4.
            default: {
                DisplayMetrics metrics = ((DisplayMetrics) this.metricsProvider.get());
                DialogParams params = new DialogParams();
                params.maxHeight = (int) ((((float) metrics.heightPixels) * 0.9f));
                params.maxWidth = (int) ((((float) metrics.widthPixels) * 0.9f));
                params.heightRatio = 0.8f;
                params.widthRatio = 0.8f;
                params.gravity = 17;
                params.windowFlags = 327938;
                params.layoutWidth = -2;
                params.layoutHeight = -2;
                params.cancelable = Boolean.valueOf(false);
                params.canceledOnTouchOutside = Boolean.valueOf(false);
                params.dimBehind = Boolean.valueOf(false);
                return params;
            }
        }
    }
}
