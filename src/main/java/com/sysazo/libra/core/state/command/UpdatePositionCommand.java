/*
 * Forwards one positioning data object to the navigation handler. Like UpdatePosition2Command, it
 * runs in any state, always returns true, and has an empty error.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.state.LibraStateType;

/**
 * 測位結果更新コマンド。
 */
public class UpdatePositionCommand implements LibraStateCommand {

    /** 測位データ。 */
    private final NTPositioningData mPositioningData;

    /**
     * コンストラクタ。
     *
     * @param data 測位データ
     */
    public UpdatePositionCommand(final NTPositioningData data) {
        // Stored as given, with no null check.
        mPositioningData = data;
    }

    @Override
    public boolean canExecuteState(final LibraStateType state) {
        return true;
    }

    @Override
    public void error(final LibraContext context) {
    }

    @Override
    public boolean execute(final LibraContext context) {
        // Single-argument setLocation overload, called without any state or validity check.
        context.getNavigationHandler().setLocation(mPositioningData);
        return true;
    }
}
