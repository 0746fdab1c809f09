/*
 * A command that says which state types allow it, performs its work, and reports failure.
 */
package com.sysazo.libra.core.state.command;

import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.state.LibraStateType;

public interface LibraStateCommand {

    boolean canExecuteState(LibraStateType state);

    void error(LibraContext context);

    boolean execute(LibraContext context);

}
