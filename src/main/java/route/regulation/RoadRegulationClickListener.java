package route.regulation;

import java.util.List;

/**
 * 規制のクリックイベントを通知します。
 */
public interface RoadRegulationClickListener {

    /**
     * 規制のクリックイベントを通知します。
     * @param regulationList クリックされた規制リスト
     */
    void onClickRoadRegulationSegment(List<RoadRegulationSegment> regulationList);
}
