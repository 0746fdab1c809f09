package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

import com.sysazo.components.map3.render.manager.turnrestriction.NTTurnRestrictionVehicleParam;

import java.util.Date;
import java.util.Objects;

/**
 * 車両規制のキー. 車両の条件と基準日(nullは現在)で取得するデータが変わる.
 */
public class NTRoadRegulationKey {

    private final NTTurnRestrictionVehicleParam mVehicleParam;
    private final Date mRequestDate;

    public NTRoadRegulationKey(NTTurnRestrictionVehicleParam vehicleParam, Date requestDate) {
        mVehicleParam = vehicleParam;
        mRequestDate = requestDate;
    }

    public NTTurnRestrictionVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    public Date getRequestDate() {
        return mRequestDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTRoadRegulationKey)) {
            return false;
        }
        final NTRoadRegulationKey other = (NTRoadRegulationKey) obj;
        return Objects.equals(mVehicleParam, other.mVehicleParam)
                && Objects.equals(mRequestDate, other.mRequestDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVehicleParam, mRequestDate);
    }
}
