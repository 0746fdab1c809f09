package com.sysazo.components.map3.render.manager.mapspot.grouping;

import app.map.lettering.GroupLetteringItem;
import app.map.lettering.MapSpotLetteringLayer;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 1メッシュ分のラベルのグルーピングの状態。グループの代表(リーダー)ごとにまとめたラベルを保持し、
 * まだどのグループにも入っていないラベルを残りとして保持します。
 */
public class NTMapSpotLetteringGroupingData {

    private final Set<MapSpotLetteringLayer> mRemainElementSet;
    private final Map<GroupLetteringItem, Set<MapSpotLetteringLayer>> mGroupMap = new LinkedHashMap<>();

    public NTMapSpotLetteringGroupingData(List<MapSpotLetteringLayer> elements) {
        mRemainElementSet = new LinkedHashSet<>(elements);
    }

    /**
     * どのグループにも入っていないラベル.
     */
    public Set<MapSpotLetteringLayer> getRemainElementSet() {
        return mRemainElementSet;
    }

    /**
     * グループを追加します. まとめたラベルは残りから外れます.
     */
    public void addGroup(GroupLetteringItem leader, Set<MapSpotLetteringLayer> elements) {
        mGroupMap.put(leader, elements);
        mRemainElementSet.removeAll(elements);
    }

    /**
     * グループを外します. まとめていたラベルは残りに戻ります.
     */
    public void removeGroup(GroupLetteringItem leader) {
        Set<MapSpotLetteringLayer> elements = mGroupMap.remove(leader);
        if (elements != null) {
            mRemainElementSet.addAll(elements);
        }
    }

    public Set<GroupLetteringItem> getLeaderLabelSet() {
        return new HashSet<>(mGroupMap.keySet());
    }

    /**
     * リーダーのグループのラベル. グループでない場合はnull.
     */
    public Set<MapSpotLetteringLayer> getGroupedElementSet(GroupLetteringItem leader) {
        return mGroupMap.get(leader);
    }
}
