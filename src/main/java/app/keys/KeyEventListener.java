package app.keys;

import app.nodes.InputNode;

import android.view.KeyEvent;

/**
 * Input node that gets key-down and key-up events through separate calls.
 */
public interface KeyEventListener extends InputNode {
    boolean consumeKeyDown(KeyEvent keyEvent);

    boolean consumeKeyUp(KeyEvent keyEvent);
}
