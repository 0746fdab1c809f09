package com.sysazo.components.map3.options.access.loader.common.value.definedregulation;

import app.traffic.ClosureType;
import java.util.Set;

/**
 * 規制情報メタ情報. シリアルと提供している規制の種別を保持する.
 */
public class NTDefinedRegulationMetaInfo {

    private final String mSerial;
    private final Set<ClosureType> mProvidingRegulation;

    public NTDefinedRegulationMetaInfo(String serial, Set<ClosureType> providingRegulation) {
        mSerial = serial;
        mProvidingRegulation = providingRegulation;
    }

    public String getSerial() {
        return mSerial;
    }

    public Set<ClosureType> getProvidingRegulation() {
        return mProvidingRegulation;
    }
}
