/*
 * Receives each CodedTrafficIssue passed to onEvent by its notifier.
 */
package app.callbacks;

import app.issues.CodedTrafficIssue;

public interface ChangeListener {
    void onEvent(CodedTrafficIssue issue);
}
