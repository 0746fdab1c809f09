package app.util3;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds rollout assignments, capped at {@link #maxEntries} entries. */
public final class RolloutAssignments {
  public ArrayList assignments;
  public int maxEntries;

  /**
   * Only kind 2 gets a cap of 128. Any other kind gets a cap of 0, so every later replace keeps
   * nothing.
   */
  public RolloutAssignments(int kind) {
    switch (kind) {
      case 2:
        assignments = new ArrayList<>();
        maxEntries = 128;
        return;
      default:
        assignments = new ArrayList<>();
        maxEntries = 0;
        return;
    }
  }

  /** An unmodifiable copy of the current list of rollout assignments. */
  public synchronized List getAssignments() {
    // The copy is taken under the lock, so callers can iterate it while replaceAssignments changes
    // the live list.
    return Collections.unmodifiableList(new ArrayList<>(assignments));
  }

  /** Logs a warning if entries are ignored. Returns whether any entries were added. */
  public synchronized boolean replaceAssignments(List rolloutsState) {
    // if the assignment list is larger than the limit, only its first maxEntries entries are kept.
    assignments.clear();
    List list;
    if (rolloutsState.size() > maxEntries) {
      Log.w("FirebaseCrashlytics",
          "Ignored "
              + 0
              + " entries when adding rollout assignments. Maximum allowable: "
              + maxEntries,
          null);
      list = rolloutsState.subList(0, maxEntries);
    } else {
      list = rolloutsState;
    }
    // addAll returns false for an empty list, so an empty input or a zero cap reports false even
    // though the old entries were cleared.
    return assignments.addAll(list);
  }

  /**
   * Leaves assignments null, so both methods throw NullPointerException on an instance built this
   * way.
   */
  public RolloutAssignments() {}
}
