/*
 * Static entry point to the shared native route-matching state. When the class initializes, it
 * loads the Positioning library and creates one ReentrantReadWriteLock. Route setting, route
 * deletion and on-route mesh queries each hold the write lock around their native call.
 * NTNvPositioning takes the same lock through lockWrite and unlockWrite, so those calls exclude
 * one another.
 */
package com.sysazo.components.positioning.location;

import com.sysazo.components.routesearch.guidance.NTGuidanceOnRouteMeshIDResult;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * RS6マップマッチング機能.
 *
 */
public class NTNvRs6RouteMatchFacade {
	/**
	 * 排他制御に使用するロック．
	 */
	public static final ReentrantReadWriteLock lock;

	/**
	 * RS6マッチング機能のNative関数群を読み込み
	 */
	static {
		System.loadLibrary("Positioning");
		// The lock is created inside the static initializer, so it exists before any static method
		// of the class can run.
		lock = new ReentrantReadWriteLock();
	}
	
    /**
     * 経路情報をマップマッチング機能に設定します.
     *
     * @param forwardRouteHandle	forwardRouteのハンドル
     */
    public static void setForwardRoute(long forwardRouteHandle) {

		lockWrite();
		try {
			ndkNvRs6RouteMatchFacadeSetForwardRoute(forwardRouteHandle);
		} finally {
			unlockWrite();
		}
    }

	/**
	 * 経路情報をマップマッチング機能に設定します.
	 *
	 * @param routeResultHandle  経路情報のハンドル
	 */
	public static void setRoute(long routeResultHandle) {

		lockWrite();
		try {
			ndkNvRs6RouteMatchFacadeSetRoute(routeResultHandle);
		} finally {
			unlockWrite();
		}
	}

	/**
	 * マップマッチング機能に設定した経路情報を削除します.
	 */
	public static void deleteRoute() {

		lockWrite();
		try {
			ndkNvRs6RouteMatchFacadeDeleteRoute();
		} finally {
			unlockWrite();
		}
	}

    /**
     * OnRoute上のメッシュIDを最大10件取得します.
     *
     * @param meshIdResult	メッシュ配列
     * @return 取得したメッシュID数
     */
    public static int getOnRouteMeshId(NTGuidanceOnRouteMeshIDResult[] meshIdResult) {

        // It always requests at most 10 entries. setMaxOnRouteMeshNum does not take
        // the lock.
		lockWrite();
		try {
			// The native count is returned directly, and the finally block releases the lock after
			// that value has been computed.
			return ndkNvRs6RouteMatchFacadeGetOnRouteMeshID(10, meshIdResult);
		} finally {
			unlockWrite();
		}
    }
	/**
	 * OnRoute上のメッシュIDの最大保存数を設定します.
	 *
	 * @param nMaxOnRouteMeshNum	メッシュ最大保存数
	 */
	public static void setMaxOnRouteMeshNum(int nMaxOnRouteMeshNum){

		ndkNvRs6RouteMatchFacadeSetMaxOnRouteMeshNum(nMaxOnRouteMeshNum);
	}


	/**
	 * 書き込みロックを取得します.
	 */
	public static void lockWrite() {
		// The write lock is reentrant, so a thread that already holds it can call this again, but
		// each call needs its own unlockWrite.
		lock.writeLock().lock();
	}

	/**
	 * 書き込みロックを解除します.
	 */
	public static void unlockWrite() {
		// This throws IllegalMonitorStateException if the current thread does not hold the write
		// lock, so call it from a finally block paired with lockWrite.
		lock.writeLock().unlock();
	}

	private static native void ndkNvRs6RouteMatchFacadeSetForwardRoute(long forwardRouteHandle);
	private static native void ndkNvRs6RouteMatchFacadeSetRoute(long pRouteResult);
	private static native void ndkNvRs6RouteMatchFacadeDeleteRoute();
	private static native int ndkNvRs6RouteMatchFacadeGetOnRouteMeshID(int nMaxCount, NTGuidanceOnRouteMeshIDResult[] meshIdResult);
    private static native void ndkNvRs6RouteMatchFacadeSetMaxOnRouteMeshNum(int nMaxOnRouteMeshNum);
}
