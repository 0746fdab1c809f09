/*
 * Holds three fixed road alert levels (width, height and turn angle) for one guide point or
 * section. Instances come only from the two factories: create reads all three levels from a guide
 * point reader at one index, and empty sets each level to SAME. The nested ToStringBuilder formats
 * the fields for toString as key=value pairs.
 */
package com.sysazo.libra.core.data;

import android.text.TextUtils;

import com.sysazo.components.routesearch.guidance.NTGpInfo.RoadAlert;
import com.sysazo.components.routesearch.guidance.NTNvGuidePointReader;

import java.io.IOException;
import java.util.AbstractMap;

/**
 * GP・区間の道路アラート情報.
 */
public final class LibraCarRoadAlertInfo {

    /**
     * 横幅レベル.
     */
    private final RoadAlert.Level mWidthLevel;

    /**
     * 高さレベル.
     */
    private final RoadAlert.Level mHeightLevel;

    /**
     * 進入角レベル.
     */
    private final RoadAlert.Level mTurnAngleLevel;

    /**
     * constructor.
     *
     * @param widthLevel     横幅レベル
     * @param heightLevel    高さレベル
     * @param turnAngleLevel 進入角レベル
     */
    private LibraCarRoadAlertInfo(RoadAlert.Level widthLevel, RoadAlert.Level heightLevel, RoadAlert.Level turnAngleLevel) {
        mWidthLevel = widthLevel;
        mHeightLevel = heightLevel;
        mTurnAngleLevel = turnAngleLevel;
    }

    /**
     * {@link NTNvGuidePointReader} と引数の {index} から取得可能な当該インスタンスを生成.
     *
     * @param guidePointReader GP情報を読み出す {@link NTNvGuidePointReader}
     * @param index            GP・区間への {index}
     * @return 生成した {LibraCarRoadAlertInfo}
     * @throws IOException 道路アラートの情報取得中に発生した {IOException}
     */
    public static LibraCarRoadAlertInfo create(NTNvGuidePointReader guidePointReader, int index) throws IOException {
        // 引数のインスタンスから道路アラート情報各種を取得して生成.

        RoadAlert.Level widthLevel = guidePointReader.getRoadAlertLevel2(index, RoadAlert.Type.WIDTH);
        RoadAlert.Level heightLevel = guidePointReader.getRoadAlertLevel2(index, RoadAlert.Type.HEIGHT);
        RoadAlert.Level turnAngleLevel = guidePointReader.getRoadAlertLevel2(index, RoadAlert.Type.TURN_ANGLE);
        // The three reads run in order against the same index. An IOException from any of them
        // propagates and no instance is built, so a partly filled result is never returned.
        return new LibraCarRoadAlertInfo(widthLevel, heightLevel, turnAngleLevel);
    }

    /**
     * @return {empty}の{LibraCarRoadAlertInfo}を生成
     */
    public static LibraCarRoadAlertInfo empty() {
        // One SAME constant fills all three levels, so getters on an empty instance never return
        // null.
        final RoadAlert.Level level = RoadAlert.Level.SAME;
        return new LibraCarRoadAlertInfo(level, level, level);
    }

    @Override
    public String toString() {
        // Produces Object's class@hash text followed by the fields in braces, for example
        // LibraCarRoadAlertInfo@hash{widthLevel=SAME,heightLevel=SAME,turnAngleLevel=SAME} for an
        // empty instance.
        return ToStringBuilder.build(super.toString(),
                new ToStringBuilder.Entry("widthLevel", mWidthLevel),
                new ToStringBuilder.Entry("heightLevel", mHeightLevel),
                new ToStringBuilder.Entry("turnAngleLevel", mTurnAngleLevel));
    }

    /**
     * 高さレベルを取得.
     *
     * @return 高さレベル
     */
    public RoadAlert.Level getHeightLevel() {
        return mHeightLevel;
    }

    /**
     * 進入角レベルを取得.
     *
     * @return 進入角レベル
     */
    public RoadAlert.Level getTurnAngleLevel() {
        return mTurnAngleLevel;
    }

    /**
     * 横幅レベルを取得.
     *
     * @return 横幅レベル
     */
    public RoadAlert.Level getWidthLevel() {
        return mWidthLevel;
    }

    /**
     * ToString属性の定義用クラス.
     */
    public static final class ToStringBuilder {

        /**
         * Private and never called, so the builder is used only through its static build method.
         */
        private ToStringBuilder() {
        }

        /**
         * 基底の文字列と属性エントリーから ToString メソッドの文字列を返却.
         *
         * @param className   基底の文字列
         * @param propEntries 属性エントリーのリスト
         * @return ToStringの文字列
         */
        private static String build(String className, Entry... propEntries) {
            // TextUtils.join calls toString on each entry, and SimpleEntry renders as key=value,
            // so the pairs are separated by commas with no spaces.
            return className + "{" + TextUtils.join(",", propEntries) + "}";
        }

        /**
         * ToString属性のエントリー定義用クラス.
         */
        public static class Entry extends AbstractMap.SimpleEntry<String, String> {

            /**
             * constructor.
             *
             * @param key   プロパティ名
             * @param value プロパティ値
             */
            private Entry(String key, Object value) {
                // Converting the value to a string here lets a null level print as the text null
                // instead of failing in toString.
                super(key, (value == null) ? "null" : value.toString());
            }
        }
    }
}
