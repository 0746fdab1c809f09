/*
 * A text-field modifier node that publishes the field's text, selection, autofill type and editing
 * actions to accessibility semantics, and commits text through the field state. applySemantics
 * reads textFieldValue, inputSession, keyboardActions and the two focus flags, so these must be
 * set before semantics are collected. The static commitText either runs the edit through the
 * state's editor and factory or builds a fresh value, then reports the result through onChange.
 */
package app.textfield;

import callbacks.LogRequestBase;

import node.BaseModifierNode;
import node.InputActivity;

import textstate.LabelList;
import textstate.ValueEnum;

import app.mapsort.SemanticsAction;
import app.mapsort.SemanticsActions;
import app.mapsort.SemanticsBuilder;
import app.mapsort.SemanticsPropertyAccess;
import app.mapsort.SemanticsPropertyKeys;
import app.mapsort.SemanticsPropertyReceiver;

import app.compose.selection.NearestResult;

import text.CarType2;
import text.LicenseFlag;
import text.LinkType3;

import editing.AnimationTokens;
import editing.ClearComposingRegionCommand;
import editing.CommitTextCommand;
import editing.EditCommand;
import editing.ImeActionValue;
import editing.KeyboardActions;
import editing.PositioningEngine;
import editing.SelectionState;
import editing.TextFieldValue;

import autofill.AutofillType;
import autofill.AutofillTypes;

import textlayout.LayoutResult;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KProperty;

public final class TextFieldNode extends BaseModifierNode implements InputActivity {
    public PositioningEngine inputSession;
    public ValueEnum textFieldState;
    public boolean isFocused;
    public boolean wasFocused;
    public TextFieldValue textFieldValue;
    public LayoutResult lastLayoutResult;
    public NearestResult layoutManager;
    public KeyboardActions keyboardActions;
    public SelectionState selectionState;

    /**
     * Acts only when isFocused is true and wasFocused is false; any other pair returns without
     * change. getClass on the node throws if it is null.
     */
    public static final void commitText(final TextFieldNode textFieldNode, ValueEnum valueEnum, String str, boolean wasFocused, boolean isFocused) {
        textFieldNode.getClass();
        if (wasFocused || !isFocused) {
            return;
        }
        AnimationTokens animationTokens = valueEnum.editor;
        LabelList labelList = valueEnum.onChange;
        // With an editor present the new value comes from applying clear-composing then
        // commit-text, so any composing region is dropped before the string goes in; that value is
        // dispatched to the editor and then reported to onChange.
        if (animationTokens != null) {
            TextFieldValue textFieldValueCreate = valueEnum.factory.create(CollectionsKt.listOf(new EditCommand[]{
                    new ClearComposingRegionCommand(),
                    new CommitTextCommand(str, 1)
            }));
            animationTokens.dispatch(null, textFieldValueCreate);
            labelList.invoke(textFieldValueCreate);
        } else {
            // Without an editor the string replaces the value outright with a collapsed selection
            // at its end, e.g. "abc" gives packRange(3, 3).
            labelList.invoke(new TextFieldValue(str, LicenseFlag.packRange(str.length(), str.length()), 4));
        }
    }

    @Override
    public final void applySemantics(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        // Becomes true only for the same focus pair commitText accepts: focused now and wasFocused
        // false.
        boolean editable = false;
        CarType2 annotatedText = this.textFieldValue.annotatedText;
        KProperty[] kPropertyArr = SemanticsPropertyAccess.properties;
        app.mapsort.SemanticsPropertyKeys.TEXT.set(semanticsPropertyReceiver, annotatedText);
        CarType2 positionText = this.inputSession.position;
        app.mapsort.SemanticsPropertyKeys.TEXT_LAYOUT.set(semanticsPropertyReceiver, positionText);
        app.mapsort.SemanticsPropertyKeys.SELECTION_RANGE.set(semanticsPropertyReceiver, new LinkType3(this.textFieldValue.selection));
        AutofillType autofillType = AutofillTypes.defaultType;
        app.mapsort.SemanticsPropertyKeys.AUTOFILL.set(semanticsPropertyReceiver, autofillType);
        SemanticsBuilder builder = (SemanticsBuilder) semanticsPropertyReceiver;
        // SET_TEXT is always offered; CLEAR_FOCUS is set only while the node is unfocused.
        builder.set(SemanticsActions.SET_TEXT, new SemanticsAction(null, new TextFieldCallback(this, 0)));
        if (!this.isFocused) {
            builder.set(app.mapsort.SemanticsPropertyKeys.CLEAR_FOCUS, Unit.INSTANCE);
        }
        if (this.isFocused && !this.wasFocused) {
            editable = true;
        }
        app.mapsort.SemanticsPropertyKeys.FOCUS_REQUESTED.set(semanticsPropertyReceiver, editable);
        SemanticsPropertyAccess.install(semanticsPropertyReceiver, new TextFieldCallback(this, 1));
        if (editable) {
            // Cut and paste are offered only in the editable state; the paste callback also keeps
            // the semantics receiver.
            builder.set(SemanticsActions.CUT, new SemanticsAction(null, new TextFieldCallback(this, 2)));
            builder.set(SemanticsActions.PASTE, new SemanticsAction(null, new TextFieldCallback(this, semanticsPropertyReceiver)));
        }
        // Copy, set-selection, delete and select-all are registered whatever the focus state.
        builder.set(SemanticsActions.COPY, new SemanticsAction(null, new LogRequestBase(this, 4)));
        TextFieldActionCallback setSelectionAction = new TextFieldActionCallback(this, 3);
        builder.set(app.mapsort.SemanticsPropertyKeys.IME_ACTION, new ImeActionValue(this.keyboardActions.imeAction));
        builder.set(SemanticsActions.SET_SELECTION, new SemanticsAction(null, setSelectionAction));
        builder.set(SemanticsActions.DELETE, new SemanticsAction(null, new TextFieldActionCallback(this, 4)));
        builder.set(SemanticsActions.SELECT_ALL, new SemanticsAction(null, new TextFieldActionCallback(this, 5)));
        // MOVE_LEFT needs a non-collapsed selection, and MOVE_RIGHT additionally needs the
        // editable state; MOVE_UP needs only the editable state.
        if (!LinkType3.isCollapsed(this.textFieldValue.selection)) {
            builder.set(SemanticsActions.MOVE_LEFT, new SemanticsAction(null, new TextFieldActionCallback(this, 6)));
            if (this.isFocused && !this.wasFocused) {
                builder.set(SemanticsActions.MOVE_RIGHT, new SemanticsAction(null, new TextFieldActionCallback(this, 1)));
            }
        }
        if (this.isFocused && !this.wasFocused) {
            builder.set(SemanticsActions.MOVE_UP, new SemanticsAction(null, new TextFieldActionCallback(this, 2)));
        }
    }

    @Override
    public final boolean isInputActive() {
        // Always reports active input.
        return true;
    }
}
