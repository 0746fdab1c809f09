/*
 * Matches positions against a stored route search result, choosing one of two back ends according
 * to whether the position carries a positioning2 result. A RouteMatchCompat wrapper is created on
 * the first match and replaced when the kind of position changes; mSearchResult keeps the last
 * route so that each new wrapper can be loaded with it. One ReentrantLock guards matching, route
 * changes and destroy. Matches run either on the caller's thread or on a private HandlerThread,
 * whose Looper also drives the positioning2 controller. After destroy, matches return an ERROR
 * result and route changes are ignored.
 */
package com.sysazo.libra.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.sysazo.components.positioning.location.NTNvRouteMatch;
import com.sysazo.components.positioning2.location.NTPositioningRoute;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.RouteClearTask;
import com.sysazo.components.positioning2.location.RouteMatchController;
import com.sysazo.components.positioning2.location.RouteMatchTask;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.core.data.LibraPositionData;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 経路マッチングを行うクラス
 *
 */
public final class LibraRouteMatch {

    /**
     * マップマッチングの実行状態を処理するイベントリスナ
     */
    public interface OnRouteMatchEventListener {
        /**
         * Called on this object's handler thread, not on the thread that called routeMatchAsync.
         */
        void onCompleteRouteMatch(LibraRouteMatchResult result);
    }

    /**
     * The private constructor means only classes nested in LibraRouteMatch can extend it.
     */
    public abstract static class RouteMatchCompat {
        private RouteMatchCompat() {}
        public abstract boolean isUsingPositioning2();
        public abstract LibraRouteMatchResult routeMatch(LibraPositionData position);
        public abstract void deleteSearchResult();
        public abstract void setSearchResult(RouteResultStore result);
        public abstract void destroy();
        @Override
        public void finalize() throws Throwable {
            try {
                destroy();
            } finally {
                super.finalize();
            }
        }
    }

    public static final class Pos1RouteMatchCompat extends RouteMatchCompat {
        private final NTNvRouteMatch mRouteMatch;
        public Pos1RouteMatchCompat() {
            mRouteMatch = new NTNvRouteMatch();
        }
        @Override
        public boolean isUsingPositioning2() {
            return false;
        }
        @Override
        public LibraRouteMatchResult routeMatch(LibraPositionData position) {
            // Positioning1 path: matches the position's positioning data and ignores any
            // positioning2 result.
            return new LibraRouteMatchResult(mRouteMatch.matchPosition(position.getPositioningData()));
        }
        @Override
        public void deleteSearchResult() {
            mRouteMatch.clearRoute();
        }
        @Override
        public void setSearchResult(RouteResultStore result) {
            mRouteMatch.setRoute(result);
        }
        @Override
        public void destroy() {
            mRouteMatch.destroy();
        }
    }

    public static final class Pos2RouteMatchCompat extends RouteMatchCompat {
        private final RouteMatchController mRouteMatch;
        public Pos2RouteMatchCompat(Looper looper) {
            mRouteMatch = new RouteMatchController(looper);
        }
        @Override
        public boolean isUsingPositioning2() {
            return true;
        }
        @Override
        public LibraRouteMatchResult routeMatch(LibraPositionData position) {
            // runSync runs the task on the calling thread under the controller's lock, then the result is cast
            // to NTRouteMatchResult.
            NTRouteMatchResult source = (NTRouteMatchResult) mRouteMatch.runSync(
                    new RouteMatchTask(mRouteMatch, position.getPositioningResult(), 1));
            return new LibraRouteMatchResult(source);
        }
        @Override
        public void deleteSearchResult() {
            // Runs synchronously, so the route is cleared before this method returns.
            mRouteMatch.runSync(new RouteClearTask(mRouteMatch));
        }
        @Override
        public void setSearchResult(RouteResultStore result) {
            final var version = result.searchVersion;
            // A missing search version is sent as an empty format version string.
            final var versionString = (version == null)? "" : version.getMFormatVersion();
            // Route loading uses the same RouteMatchTask type as matching, with the native route
            // handle, the format version and the follow-road flag as its payload.
            mRouteMatch.runSync(new RouteMatchTask(mRouteMatch, new NTPositioningRoute(
                    result.routeResult.getTheRoute().handle,
                    versionString,
                    result.isFollowRoad()
            ), 0));
        }
        @Override
        public void destroy() {
            // Only clears the loaded route; the controller's Looper belongs to the outer
            // HandlerThread and is quit by LibraRouteMatch.destroy.
            deleteSearchResult();
        }
    }

    /**
     * Serialises matching, route changes and destroy between the caller's thread and the handler
     * thread.
     */
    private final ReentrantLock mLock = new ReentrantLock();

    private final Handler mHandler;
    /**
     * Last route passed to setSearchResult, kept so that a wrapper created later can be loaded
     * with it; null means no route.
     */
    private RouteResultStore mSearchResult;
    /**
     * Null until the first match, then replaced whenever the kind of incoming position changes.
     */
    private RouteMatchCompat mRouteMatchCompat;
    private boolean mIsDestroyed;

    public LibraRouteMatch() {
        // The thread runs until destroy quits its Looper. That Looper serves both the async posts
        // and the positioning2 controller.
        final HandlerThread thread = new HandlerThread("LibraRouteMatch" + hashCode());
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    private LibraRouteMatchResult executeRouteMatch(LibraPositionData position) {
        mLock.lock();
        try {
            if (mIsDestroyed) {
                return new LibraRouteMatchResult();
            }

            // A position carrying a positioning2 result selects the Pos2 back end; any other
            // position selects Pos1.
            final boolean isPositioning2 = (position.getPositioningResult() != null);
            if (mRouteMatchCompat != null) {
                if (mRouteMatchCompat.isUsingPositioning2() == isPositioning2) {
                    return mRouteMatchCompat.routeMatch(position);
                }
                // Example: after matching positioning2 positions, a position with only positioning
                // data destroys the Pos2 wrapper here. A Pos1 wrapper is then built, loaded with
                // mSearchResult, and used for the match.
                mRouteMatchCompat.destroy();
            }

            mRouteMatchCompat = (isPositioning2)
                    ? new Pos2RouteMatchCompat(mHandler.getLooper())
                    : new Pos1RouteMatchCompat();

            if (mSearchResult != null) {
                mRouteMatchCompat.setSearchResult(mSearchResult);
            }
            return mRouteMatchCompat.routeMatch(position);
        } finally {
            mLock.unlock();
        }
    }

    public void destroy() {
        mLock.lock();
        try {
            // Repeat calls, including the one from finalize, return here without touching the back
            // end again.
            if (mIsDestroyed) return;
            mIsDestroyed = true;
            // Quitting the Looper drops pending async matches, so their listeners are never
            // called.
            mHandler.getLooper().quit();
            if (mRouteMatchCompat == null) return;
            mRouteMatchCompat.destroy();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            destroy();
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns Handler.post's result, which is false once the Looper has quit, that is, after
     * destroy.
     */
    public boolean routeMatchAsync(final LibraPositionData position, final OnRouteMatchEventListener listener){
        return mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleteRouteMatch(executeRouteMatch(position));
            }
        });
    }

    /**
     * Runs on the caller's thread and waits for the lock while an async match or a route change is
     * in progress.
     */
    public LibraRouteMatchResult routeMatchSync(final LibraPositionData position) {
        return executeRouteMatch(position);
    }

    /**
     * The route is stored even before any wrapper exists, so the first match can load it; null
     * clears the route in the current wrapper.
     */
    public void setSearchResult(final RouteResultStore routeSearchResult) {
        mLock.lock();
        try {
            if (mIsDestroyed) return;
            mSearchResult = routeSearchResult;
            if (mRouteMatchCompat == null) return;
            if (mSearchResult == null) {
                mRouteMatchCompat.deleteSearchResult();
            } else {
                mRouteMatchCompat.setSearchResult(mSearchResult);
            }
        } finally {
            mLock.unlock();
        }
    }
}
