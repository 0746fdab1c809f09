/*
 * Maps an integer selector to one of thirty static read methods on AbsLibraGuidePoint and runs
 * that method for a stored guide point when load is called. The constructor fixes both the guide
 * point and the selector. load switches on the selector on every call, so one instance always
 * reads the same value for the same point. Implementing AbsLibraGuidePoint.Loader lets a caller
 * that holds only a Loader start a read without knowing which value it targets.
 */
package com.sysazo.libra.core.data;

import java.io.IOException;

/**
 * selector に応じて {@link AbsLibraGuidePoint} の読み込み処理を呼び分ける Loader。
 */
public final class GuidePointLoader implements AbsLibraGuidePoint.Loader {

    /**
     * Passed unchanged to the chosen read method; it is not checked for null here.
     */
    public final AbsLibraGuidePoint guidePoint;

    /**
     * Values 0 to 28 pick the read method with the same number; every other value, including
     * negatives, goes to the default branch.
     */
    public final int selector;

    public GuidePointLoader(final AbsLibraGuidePoint guidePoint, final int selector) {
        this.selector = selector;
        this.guidePoint = guidePoint;
    }

    @Override
    public final Object load() throws IOException {
        // load keeps no result of its own, so every call runs the read method again, and any
        // IOException that method throws passes straight to the caller.
        switch (selector) {
            case 0:
                return AbsLibraGuidePoint.readCachedValue0(guidePoint);
            case 1:
                return AbsLibraGuidePoint.readCachedValue1(guidePoint);
            case 2:
                return AbsLibraGuidePoint.readCachedValue2(guidePoint);
            case 3:
                return AbsLibraGuidePoint.readCachedValue3(guidePoint);
            case 4:
                return AbsLibraGuidePoint.readCachedValue4(guidePoint);
            case 5:
                return AbsLibraGuidePoint.readCachedValue5(guidePoint);
            case 6:
                return AbsLibraGuidePoint.readCachedValue6(guidePoint);
            case 7:
                return AbsLibraGuidePoint.readCachedValue7(guidePoint);
            case 8:
                return AbsLibraGuidePoint.readCachedValue8(guidePoint);
            case 9:
                return AbsLibraGuidePoint.readCachedValue9(guidePoint);
            case 10:
                return AbsLibraGuidePoint.readCachedValue10(guidePoint);
            case 11:
                return AbsLibraGuidePoint.readCachedValue11(guidePoint);
            case 12:
                return AbsLibraGuidePoint.readCachedValue12(guidePoint);
            case 13:
                return AbsLibraGuidePoint.readCachedValue13(guidePoint);
            case 14:
                return AbsLibraGuidePoint.readCachedValue14(guidePoint);
            case 15:
                return AbsLibraGuidePoint.readCachedValue15(guidePoint);
            case 16:
                return AbsLibraGuidePoint.readCachedValue16(guidePoint);
            case 17:
                return AbsLibraGuidePoint.readCachedValue17(guidePoint);
            case 18:
                return AbsLibraGuidePoint.readCachedValue18(guidePoint);
            case 19:
                return AbsLibraGuidePoint.readCachedValue19(guidePoint);
            case 20:
                return AbsLibraGuidePoint.readCachedValue20(guidePoint);
            case 21:
                return AbsLibraGuidePoint.readCachedValue21(guidePoint);
            case 22:
                return AbsLibraGuidePoint.readCachedValue22(guidePoint);
            case 23:
                return AbsLibraGuidePoint.readCachedValue23(guidePoint);
            case 24:
                return AbsLibraGuidePoint.readCachedValue24(guidePoint);
            case 25:
                return AbsLibraGuidePoint.readCachedValue25(guidePoint);
            case 26:
                return AbsLibraGuidePoint.readCachedValue26(guidePoint);
            case 27:
                return AbsLibraGuidePoint.readCachedValue27(guidePoint);
            case 28:
                return AbsLibraGuidePoint.readCachedValue28(guidePoint);
            // Handles selector 29 and anything out of range; for example, selector 40 and selector
            // -1 both read value 29.
            default:
                return AbsLibraGuidePoint.readCachedValue29(guidePoint);
        }
    }

}
