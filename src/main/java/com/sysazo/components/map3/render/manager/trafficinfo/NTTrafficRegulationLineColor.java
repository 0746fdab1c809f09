package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.DisplayMode;

/**
 * NTTrafficRegulationLineColor class.
 * Controls parameters for each display map type when overlaying traffic and road control information.<br>
 */
public class NTTrafficRegulationLineColor {
    private NTTrafficRegulationLineColorParam mDayLineColorParam;
    private NTTrafficRegulationLineColorParam mNightLineColorParam;

    /**
     * コンストラクタ.<br>
     *
     * @param colorParam 色パラメータ
     */
    public NTTrafficRegulationLineColor(NTTrafficRegulationLineColorParam colorParam) {
        // Day and night share this same instance.
        this(colorParam, colorParam);
    }

    /**
     * コンストラクタ.<br>
     * 昼夜それぞれの色パラメータを指定します.<br>
     *
     * @param dayColorParam   昼の色パラメータ
     * @param nightColorParam 夜の色パラメータ
     */
    public NTTrafficRegulationLineColor(NTTrafficRegulationLineColorParam dayColorParam, NTTrafficRegulationLineColorParam nightColorParam) {
        mDayLineColorParam = dayColorParam;
        mNightLineColorParam = nightColorParam;
    }

    /**
     * デフォルトの色パラメータを取得します.<br>
     *
     * @return デフォルトのパラメータ.
     */
    public static NTTrafficRegulationLineColor createDefaultLineColor() {
        // Day and night get equal values but separate instances.
        NTTrafficRegulationLineColorParam dayColor = new NTTrafficRegulationLineColorParam(0x282828, 0xFFFFFF);
        NTTrafficRegulationLineColorParam nightColor = new NTTrafficRegulationLineColorParam(0x282828, 0xFFFFFF);
        return new NTTrafficRegulationLineColor(dayColor, nightColor);
    }

    /**
     * 昼主地図タイプ時にライン色パラメータを取得します.<br>
     *
     * @return 昼主地図タイプ時のライン色パラメータ
     */
    public NTTrafficRegulationLineColorParam getDayLineColorParam() {
        return mDayLineColorParam;
    }

    /**
     * 夜主地図タイプ時にライン色パラメータを取得します.<br>
     *
     * @return 夜主地図タイプ時のライン色パラメータ
     */
    public NTTrafficRegulationLineColorParam getNightLineColorParam() {
        return mNightLineColorParam;
    }

    /**
     * 指定された時間タイプに対応した色パラメータを取得します.<br>
     *
     * @param dayNightType 日夜別時間タイプ
     * @return 色パラメータ
     */
    public NTTrafficRegulationLineColorParam getLineColorParam(DisplayMode dayNightType) {
        // Any value other than DAY, null included, selects the night parameters.
        return dayNightType == DisplayMode.DAY ? mDayLineColorParam : mNightLineColorParam;
    }
}
