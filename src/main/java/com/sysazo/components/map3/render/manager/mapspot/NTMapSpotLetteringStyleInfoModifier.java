package com.sysazo.components.map3.render.manager.mapspot;

/**
 * 特定のスポットの描画スタイルを上書きする設定。
 */
public class NTMapSpotLetteringStyleInfoModifier {

    private final NTMapSpotLetteringStyleInfo mStyleInfo;

    /**
     * @param styleInfo 元のスタイルに上書きするスタイル
     */
    public NTMapSpotLetteringStyleInfoModifier(NTMapSpotLetteringStyleInfo styleInfo) {
        mStyleInfo = styleInfo;
    }

    /**
     * 元のスタイルに上書きしたスタイルを作ります.
     */
    public NTMapSpotLetteringStyleInfo modify(NTMapSpotLetteringStyleInfo styleInfo) {
        return styleInfo.overwrite(mStyleInfo);
    }
}
