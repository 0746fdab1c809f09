/*
 * Switches the voice guidance database to a new guide language, allowed only in the Normal state.
 * execute either refuses when transportation is BIKE, storing UNSUPPORTED, or passes the language
 * to the voice playback handler. error reports the language to the driver with whatever code
 * execute stored.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.AbsLibraNotificationDriver;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraGuideLanguage;
import com.sysazo.libra.core.LibraResultCode;
import com.sysazo.libra.core.LibraTransportation;
import com.sysazo.libra.core.state.LibraStateType;

public final class ChangeGuideLanguageCommand implements LibraStateCommand {

    private final LibraGuideLanguage mGuideLanguage;

    /**
     * Stays UNPROCESSED unless execute refuses BIKE transportation, so error reports UNPROCESSED
     * in every other case.
     */
    private int mError = LibraResultCode.UNPROCESSED;

    public ChangeGuideLanguageCommand(LibraGuideLanguage language) {
        mGuideLanguage = language;
    }

    @Override
    public boolean canExecuteState(LibraStateType state) {
        return state == LibraStateType.Normal;
    }

    @Override
    public void error(LibraContext context) {
        context.notifyDriver(new LibraContext.LibraNotifyDriverRunnable() {
            @Override
            public void execNotify(AbsLibraNotificationDriver driver) {
                driver.onFailedChangeGuideLanguage(mGuideLanguage, mError);
            }
        });
    }

    @Override
    public boolean execute(LibraContext context) {
        if (context.getTransportation() == LibraTransportation.BIKE) {
            mError = LibraResultCode.UNSUPPORTED;
            return false;
        }

        context.getVoicePlaybackHandler().changeStaticDatabaseLanguage(mGuideLanguage);
        return true;
    }

}
