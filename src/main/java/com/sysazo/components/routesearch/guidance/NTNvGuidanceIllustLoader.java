package com.sysazo.components.routesearch.guidance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;

/**
 * ガイダンスローダー
 */
public class NTNvGuidanceIllustLoader {

	//==========================================================================
	// Initialize

	static {
		// Must be loaded before the constructor calls the native create.
		System.loadLibrary("MediaLoader");
	}
	
	/**
	 * コンストラクタ
	 * @param nativeAccessor アクセサ
	 */
	public NTNvGuidanceIllustLoader(NTFileAccessor nativeAccessor) {
		// The native loader is created from the accessor's native instance with the data name
		// "image".
		nativeHandle = create(nativeAccessor.nativeInstance, "image");
	}
	
	//==========================================================================
	// Function

	/**
	 * 解放
	 */
	public final void release() {
		destroy(nativeHandle);
		// The handle is 0 from here on.
		nativeHandle = 0;
	}
	
	/**
	 * 造形番号から Bitmap を読み込み
	 * @param index 造形番号
	 * @return Bitmap
	 */
	public final Bitmap loadArrowBitmap(int index) {
		// A null array means native code returned no data for that number. decodeByteArray can
		// also return null for undecodable bytes.
		byte[] data = loadArrow(nativeHandle, index);
		if(data == null)
			return null;
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
	
	/**
	 * 案内画像番号から Bitmap を読み込み
	 * @param index 案内画像番号
	 * @return Bitmap
	 */
	public final Bitmap loadImageBitmap(int index) {
		byte[] data = loadImage(nativeHandle, index);
		if(data == null)
			return null;
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
	
	//==========================================================================
	// ndk

	/**
	 * [Native] 生成
	 * @param accessor アクセサ
	 * @param dataName データ名
	 * @return ローダーハンドル
	 */
	private native long create(long accessor, String dataName);

	/**
	 * [Native] 破棄
	 * @param handle ローダーハンドル
	 */
	private native void destroy(long handle);

	/**
	 * [Native] 造形から Bitmap 取得
	 * @param handle ローダーハンドル
	 * @param arrowId 造形番号
	 * @return Bitmapデータ
	 */
	private native byte[] loadArrow(long handle, int arrowId);

	/**
	 * [Native] 案内画像から Bitmap 取得
	 * @param handle ローダーハンドル
	 * @param mediaImageId 案内画像番号
	 * @return Bitmapデータ
	 */
	private native byte[] loadImage(long handle, int mediaImageId);
	
	public long nativeHandle;
}
