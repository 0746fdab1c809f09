package com.sysazo.components.map3.options.access.loader.common.value.definedregulation;

import app.traffic.ClosureType;
import java.util.Objects;
import java.util.Set;

/**
 * 規制情報のキー. 要求する規制の種別で取得するデータが変わる.
 */
public class NTDefinedRegulationKey {

    private final Set<ClosureType> mCategorySet;

    public NTDefinedRegulationKey(Set<ClosureType> categorySet) {
        mCategorySet = categorySet;
    }

    public Set<ClosureType> getCategorySet() {
        return mCategorySet;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTDefinedRegulationKey)) {
            return false;
        }
        final NTDefinedRegulationKey other = (NTDefinedRegulationKey) obj;
        return Objects.equals(mCategorySet, other.mCategorySet);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCategorySet);
    }
}
