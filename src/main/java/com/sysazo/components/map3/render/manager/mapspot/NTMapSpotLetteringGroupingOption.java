package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerImage;

import java.util.Objects;

/**
 * スポットのグルーピングの設定。同じ設定を持つ近くのスポットが1つのグループにまとめられ、
 * グループはこの設定のマーカー画像で表示されます。
 */
public class NTMapSpotLetteringGroupingOption {

    private final INTGroupingMarkerImage mMarkerImage;

    public NTMapSpotLetteringGroupingOption(INTGroupingMarkerImage markerImage) {
        mMarkerImage = markerImage;
    }

    public INTGroupingMarkerImage getMarkerImage() {
        return mMarkerImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof NTMapSpotLetteringGroupingOption
                && Objects.equals(mMarkerImage, ((NTMapSpotLetteringGroupingOption) o).mMarkerImage);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mMarkerImage);
    }
}
