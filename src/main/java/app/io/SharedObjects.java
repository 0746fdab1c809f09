/*
 * Holds two static instances shared process-wide: a SharedHelper and a RouteBranchInfo built with
 * 2.
 */
package app.io;

import app.route.RouteBranchInfo;
import app.shared.SharedHelper;

public abstract class SharedObjects {
    public static final SharedHelper sharedHelper = new SharedHelper();
    public static final RouteBranchInfo sharedPool = new RouteBranchInfo(2);
}
