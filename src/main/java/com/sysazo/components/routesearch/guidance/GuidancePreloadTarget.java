package com.sysazo.components.routesearch.guidance;

/**
 * 先読みする案内メディアの種類.
 */
public class GuidancePreloadTarget {
    /** 音声. */
    public boolean voice;
    /** 案内画像. */
    public boolean guideImage;
    /** 看板画像. */
    public boolean signboard;
    /** ETC 標識画像. */
    public boolean etcSignImage;
}
