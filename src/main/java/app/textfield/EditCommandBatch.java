/*
 * Groups several edit commands into one EditCommand that applies them in array order to the same
 * buffer, so each sees the changes made by those before it.
 */
package app.textfield;

import editing.EditCommand;
import editing.EditingBuffer;

public final class EditCommandBatch implements EditCommand {
    public final EditCommand[] commands;

    public EditCommandBatch(EditCommand[] editCommandArr) {
        this.commands = editCommandArr;
    }

    @Override
    public final void apply(EditingBuffer editingBuffer) {
        // An empty array makes apply a no-op.
        for (EditCommand editCommand : this.commands) {
            editCommand.apply(editingBuffer);
        }
    }
}
