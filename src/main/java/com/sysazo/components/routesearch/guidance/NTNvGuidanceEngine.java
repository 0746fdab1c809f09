package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;

/**
 * ガイダンスエンジン
 */
public class NTNvGuidanceEngine {
	
    //==========================================================================
	// Initialize

	static {
		// Runs once at class initialization, so the natives are bound before the constructor calls
		// ndkNvGuidanceEngineCreate. NTNvGuidanceManager loads the same list in the same order.
		// Loading a library that is already loaded is a no-op.
		System.loadLibrary("sqlite3");
		System.loadLibrary("TIAccess");
		System.loadLibrary("RS6");
		System.loadLibrary("GuidanceEngine");
		System.loadLibrary("NvSearcher");
		System.loadLibrary("NvGuidanceEngine");
	}
	
    //==========================================================================
    // Function

	/**
	 * ルート・ナビゲーションデータの読み込み先を作成する
	 * @param nativeAccessor　アクセサ
	 */
	public NTNvGuidanceEngine(NTFileAccessor nativeAccessor) {
		long addr = nativeAccessor.nativeInstance;
		String path = nativeAccessor.getPath(addr);
		// Both loaders are created before the engine and only their native pointers are passed in.
		// They must stay open while the engine exists, which is why release destroys the engine
		// before closing them.
		secondaryLoader = new NTNvAmsExtLoader(nativeAccessor, 2);
		primaryLoader = new NTNvAmsExtLoader(nativeAccessor, 1);
		enginePointer = ndkNvGuidanceEngineCreate(path, primaryLoader.nativeInstance, secondaryLoader.nativeInstance);
	}
	
	/**
	 * 高速ガイダンス車線情報を使用するか
	 * @param isUse 用/不要
	 */
	public final void setUseExpressWayLaneInfo(boolean isUse) {
		ndkNvGuidanceEngineSetUseExpressWayLaneInfo(enginePointer, isUse);
	}
	
	/**
	 * 実行
	 * @param routePointer 経路の結果データ
	 * @return ガイダンスの結果データ
	 */
	public final NTNvGuidanceResult execute(long routePointer) {
		// startDeviation is always false from this path.
		long result = ndkNvGuidanceEngineExecute(enginePointer, routePointer, false);
		// A zero native result means no guidance was produced, and callers get null.
		if(result == 0)
			return null;
		return new NTNvGuidanceResult(result);
	}
	
	/**
	 * [Android] 破棄
	 */
	@Override
	public final void finalize() throws Throwable {
		// release runs in finally, so native memory is freed even if super.finalize throws.
		try {
			super.finalize();
        } finally {
        	release();
        }
	}
	
	/**
	 * 破棄
	 */
	public final void release() {
		// Zeroing the pointer and nulling the loaders makes a second release, such as from
		// finalize after an explicit call, do nothing.
		if(enginePointer != 0)
			ndkNvGuidanceEngineDestroy(enginePointer);
		enginePointer = 0;
		
		if(secondaryLoader != null)
			secondaryLoader.close();
		secondaryLoader = null;

		if(primaryLoader != null)
		    primaryLoader.close();
		primaryLoader = null;
	}
	
	//==========================================================================
    // ndk

	/**
	 * [Native] ルート・ナビゲーションデータの読み込み先を作成する
	 * @param resourcePath リソースファイルパス
	 * @param primaryLoaderPtr プライマリローダーのポインタ
	 * @param secondaryLoaderPtr セカンダリローダーのポインタ
	 * @return 作成されたエンジンポインタ
	 */
	private native long ndkNvGuidanceEngineCreate(String resourcePath, long primaryLoaderPtr, long secondaryLoaderPtr);
	
	/**
	 * [Native] 高速ガイダンス車線情報を使用するか
	 * @param enginePointer エンジンポインタ　@see NTNvGuidanceEngine.ndkNvGuidanceEngineCreate
	 * @return 用/不要
	 */
	private native boolean ndkNvGuidanceEngineIsUseExpressWayLaneInfo(long enginePointer);
	
	/**
	 * [Native] 高速ガイダンス車線情報を使用するか
	 * @param enginePointer エンジンポインタ　@see NTNvGuidanceEngine.ndkNvGuidanceEngineCreate
	 * @param isUse 用/不要
	 */
	private native void ndkNvGuidanceEngineSetUseExpressWayLaneInfo(long enginePointer, boolean isUse);
	
    /**
     * [Native] 実行する
     * @param enginePointer エンジンポインタ　@see NTNvGuidanceEngine.ndkNvGuidanceEngineCreate
     * @param routeResultPointer 経路結果データのポインタ
     * @param startDeviation 開始ずれフラグ
     * @return ガイダンス結果のポインタ
     */
    private native long ndkNvGuidanceEngineExecute(long enginePointer, long routeResultPointer, boolean startDeviation);
    
    /**
     * [Native] 破棄エンジン
     * @param enginePointer エンジンポインタ　@see NTNvGuidanceEngine.ndkNvGuidanceEngineCreate
     * @return 成功フラグ
     */
    private native boolean ndkNvGuidanceEngineDestroy(long enginePointer);
	
    /**
     * 0 means the engine is destroyed or was never created.
     */
    public long enginePointer;
	public NTNvAmsExtLoader secondaryLoader;
	public NTNvAmsExtLoader primaryLoader;
}
