/*
 * Holds one OBD2 accessor and a list of service requests, each keyed by mode and pid and carrying
 * a send interval. addOBD2Service rejects a repeated mode/pid pair and replaces an out-of-range
 * interval.
 */
package com.sysazo.libra.core;

import obd2.Obd2ServiceOption;

import obd2accessor.Obd2Accessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LibraOBD2Option {

    private Obd2Accessor mOBD2Accessor;
    private final List<Obd2ServiceOption> mServiceOptionList;

    public LibraOBD2Option(Obd2Accessor accessor) {
        mOBD2Accessor = accessor;
        mServiceOptionList = new ArrayList<>();
    }

    /**
     * Linear search for the entry whose mode and pid both match. Returns null when none does,
     * including on an empty list.
     */
    private Obd2ServiceOption getOBD2Service(int mode, int pid) {
        Iterator<Obd2ServiceOption> iterator = mServiceOptionList.iterator();

        Obd2ServiceOption option;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            option = iterator.next();
        } while(mode != option.mode || pid != option.pid);

        return option;
    }

    public boolean addOBD2Service(int mode, int pid, int sentInterval) {
        // A repeated mode/pid pair returns false and keeps the interval already stored.
        if (getOBD2Service(mode, pid) != null) {
            return false;
        } else {
            // Intervals outside 500 to 30000 are replaced by 1000, not clamped. For example, 200
            // and 45000 both become 1000, while 500 and 30000 stay as they are.
            if (sentInterval < 500 || sentInterval > 30000) {
                sentInterval = 1000;
            }

            Obd2ServiceOption option = new Obd2ServiceOption(mode, pid, sentInterval);
            return mServiceOptionList.add(option);
        }
    }

    public Obd2Accessor getOBD2Accessor() {
        return mOBD2Accessor;
    }

    /**
     * Returns the field itself, so changes made by a caller alter this option's list.
     */
    public List<Obd2ServiceOption> getServiceOptionList() {
        return mServiceOptionList;
    }
}
