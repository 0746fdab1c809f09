/*
 * Java front end to the native guidance library: most members are native declarations, and the few
 * Java methods turn a RouteResultStore or route position into raw native pointers, an int data
 * version and int indices before calling them. The static block must finish loading the native
 * libraries before any of these methods can run. applyRouteGuideData and refreshGuideData share
 * one datum rule: WGS84 becomes data version 2, and any other datum stays at 1. Every call that
 * registers or updates a route forwards NtLogger.sessionTag, so native logging can be tied to the
 * current session.
 */
package com.sysazo.components.routesearch.guidance;

import app.util.NtLogger;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.routesearch.guidance.recommend.GuidanceTravelMode;
import com.sysazo.components.routesearch.guidance.recommend.NTRecommendSpotGuidanceInformation;
import com.sysazo.components.routesearch.guidance.recommend.NTRecommendSpotGuidanceRequestParam;
import com.sysazo.components.routesearch.guidance.recommend.NTRecommendSpotGuidanceSearchSetting;
import com.sysazo.components.routesearch.guidance.recommend.NTRecommendSpotGuidanceSpeechSetting;
import com.sysazo.components.routesearch.route.NTRouteCompareResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;

import java.util.ArrayList;

/**
 * ガイダンス・クラス
 */
public class NTNvGuidanceManager {

    //==========================================================================
	// Initialize

	static {
		// The six libraries that NTNvGuidanceEngine loads come first, in the same order, and
		// GuidanceManager comes last. Calling loadLibrary again for a library this class loader
		// has already loaded has no further effect. If any library is missing,
		// UnsatisfiedLinkError stops this class from initializing.
		System.loadLibrary("sqlite3");
		System.loadLibrary("TIAccess");
		System.loadLibrary("RS6");
		System.loadLibrary("GuidanceEngine");
		System.loadLibrary("NvSearcher");
		System.loadLibrary("NvGuidanceEngine");
        System.loadLibrary("GuidanceManager");
	}

	//==========================================================================
    // free method

	/**
	 * 経路の変更状態確認処理
	 * @param oldResult 過去経路
	 * @param newResult 最新経路
	 * @return 経路比較結果
	 */
	public NTRouteCompareResult compareRoutes(RouteResultStore oldResult, RouteResultStore newResult) {
		// Each store gives two native pointers, its route result and its guidance result, and the
		// native side compares the old pair with the new pair. A null store, routeResult or
		// guidanceResult throws NullPointerException before the native call is made.
		return checkRouteChange(
				oldResult.routeResult.getRouteResultPointer(), oldResult.guidanceResult.nativePtr,
				newResult.routeResult.getRouteResultPointer(), newResult.guidanceResult.nativePtr,
                NtLogger.sessionTag);
	}
	
	/**
	 * 番号から通知用ガイド文字列を取得する
	 * @param resultData ガイド結果
	 * @param guideNumber ガイド番号
	 * @param table ガイダンス時に挿入される文字列のテーブル
	 * @return ガイドテキスト
	 */
	public static String getNotificationGuideText(NTNvGuidanceResult resultData, int guideNumber, Object[] table) {
		// Static, so no manager instance is needed; only the guidance result's native pointer and
		// the caller's replacement table are passed, and the table is not checked here.
		return ndkGetNotificationGuideText(resultData.nativePtr, guideNumber, table);
	}

	/**
	 * 自然言語のガイド文字列を取得する
	 * @param resultData ガイド結果
	 * @param isTts TTSフラグ
	 * @param guideNumber ガイド番号
	 * @param item ガイド項目
	 * @return ガイドテキスト
	 */
	public String getNaturalGuideTextFor(NTNvGuidanceResult resultData, boolean isTts, int guideNumber, int item) {
		// Unlike the notification variant, this goes through an instance native method, so it
		// needs a manager object; a null resultData throws NullPointerException.
		return ndkGetNaturalGuideText(resultData.nativePtr, isTts, guideNumber, item);
	}
	
    //==========================================================================
	// native function

	private native NTRouteCompareResult checkRouteChange(
	        long oldRouteResultPtr, long oldGuidanceResultPtr,
	        long newRouteResultPtr, long newGuidanceResultPtr, String sessionTag);

	private static native String ndkGetGuideText(long resultPtr, int guideNumber);

	private native String ndkGetNaturalGuideText(long resultPtr, boolean isTts, int guideNumber, int item);

	private static native String ndkGetNotificationGuideText(long resultPtr, int guideNumber, Object[] table);
	
	/**
	 * 各種ガイダンス情報の設定(経路・ガイドデータパス指定)
	 * @param distanceUnit 経路から取得した値
	 * @param dataVersion データバージョン
	 * @param routeResultPtr 経路結果ポインタ
	 * @param guidanceResultPtr ガイド結果ポインタ
     * @param isSoundFocus 音声フォーカスあり
     * @param sessionTag セッションタグ
     * @param isIgnoreCheckRequestableRoute ルート変更要求の検知を無視する
	 */
	private native int setRouteAndGuideDataPath(
	        int distanceUnit, int dataVersion, long routeResultPtr, long guidanceResultPtr,
            boolean isSoundFocus, String sessionTag, boolean isIgnoreCheckRequestableRoute);
	
	/**
     * 現在地の設定
     * @param sessionTag セッションタグ
     * @param timeStamp タイムスタンプ
     * @param currentPoint ルートマッチ結果
     */
    public native int setCurrentPosition(String sessionTag, String timeStamp, NTGuidanceRouteMatchResult currentPoint);

    /**
	 * 通知のTiming判定を行う
	 * @param info 通知発行判定結果リスト
	 */
	public native boolean isNotificationTiming(Object[] info);
	
	/**
	 * スポット説明案内のTiming判定を行う
	 * @param info 通知発行判定結果リスト
	 */
	public native boolean isSpotDescriptionGuideTiming(Object[] info);
	
	/**
	 * 出発案内かを判定する
	 */
	public native boolean isDepatureGuidance(int bitCheck, int value);
	
	/**
	 * Takes the same bitCheck and value pair as isDepatureGuidance and returns the landmark data
	 * as a raw int array.
	 */
	public native int[] getDepatureLandmarkInfo(int bitCheck, int value);
	
	/**
	 * ガイドフレーズを生成する
	 */
	public native Object[] createGuidePhrase(NTMediaLoader loader, String sessionTag);
	
	/**
	 * 固定発声文を生成する
     * @param phraseID フレーズID
	 */
	public native Object[] createFixedGuidePhrase(int phraseID);
	
	/**
	 * ガイドフレーズを生成する
	 */
	public native Object[] createGuidePhraseAtIndex(NTMediaLoader loader);
	
	/**
	 * 到着案内フレーズを生成する
	 */
	public native Object[] createArrivalGuidePhrase(NTMediaLoader loader);
	
	/**
	 * ガイダンス音声のTTSフレーズデータを参照する
	 */
    public native ArrayList<NTTtsPhraseData> referenceGuidanceVoice(int TTS, int GV, boolean isPriority);

    /**
	 * ガイダンス案内挿入をチェックする
     * @param phraseID \~english Guidance phrase ID.
     *                 \~japanese ガイドの挿入情報ID。
     * @return \~english TRUE:Use FALSE:Not use.
     *         \~japanese TRUE:使用する FALSE:使用しない。
	 */
    public native boolean isGuidePhraseEnable(int phraseID);

	/**
	 * 経路とガイドデータを設定する
	 */
	public final int applyRouteGuideData(RouteResultStore route, boolean isSoundFocus, boolean isIgnoreCheckRequestableRoute) {
        // The native parameter named distanceUnit is filled from the route's transport value,
        // passed through unchanged.
        int distanceUnit = route.getTransport();
		// Example: a route whose datum is WGS84 sends 2, and any other datum keeps 1; a null datum
		// makes the switch throw NullPointerException.
		int dataVersion = 1;
		switch (route.datum) {
			case WGS84:
                dataVersion = 2;
				break;
			default:
			    break;
		}
		// Both the route pointer and the guidance pointer come from the same store, so they always
		// describe one route. The native int result is returned to the caller without being
		// checked.
		return setRouteAndGuideDataPath(
				distanceUnit, dataVersion, route.routeResult.getRouteResultPointer(), route.guidanceResult.nativePtr,
                isSoundFocus, NtLogger.sessionTag, isIgnoreCheckRequestableRoute);
	}

    /**
     * Each index is cast to int before the native call, so if a getter returns a wider type,
     * values outside the int range are cut down. The native int result is dropped.
     */
    public final void applyRouteMatchPosition(NTRoutePosition currentPoint) {
        setRouteMatchPosition(
                (int) currentPoint.getSubRouteIndex(),
                (int) currentPoint.getLinkIndex(),
                (int) currentPoint.getCoordIndex());
    }

    /**
     * ガイダンス情報更新処理
     * @param baseRoute 経路
     * @return 更新結果
     */
    public final boolean refreshGuideData(RouteResultStore baseRoute) {
		// Uses the same datum-to-version rule as applyRouteGuideData; if the rule changes, change
		// both places so that registering a route and refreshing it agree.
		int currentVersion = 1;
		NTDatum datum = baseRoute.datum;
		switch (datum) {
			case WGS84:
                currentVersion = 2;
				break;
			default:
			    break;
		}
        // Only the guidance result pointer is sent here, so the route registered earlier stays in
        // place and only its guide data is refreshed.
        return updateGuideData(currentVersion, baseRoute.guidanceResult.nativePtr, NtLogger.sessionTag);
    }

	/**
	 * ガイダンス案内挿入をセットする
     * @param phraseID \~english Guidance phrase ID.
     *                 \~japanese ガイドの挿入情報ID。
     * @param enable \~english TRUE:Use FALSE:Not use.
     *               \~japanese TRUE:使用する FALSE:使用しない。
	 */
    public native void setGuidePhraseEnable(int phraseID, boolean enable);
	
	/**
	 * Private; in this class it is reached only through applyRouteMatchPosition, which supplies
	 * the int-cast indices.
	 */
	private native int  setRouteMatchPosition(int subRouteIndex, int linkIndex, int coordIndex);
	
	/**
	 * ガイドデータを更新する
     * @param dataVersion データバージョン
     * @param resultPointer ガイド結果ポインタ
     * @param sessionTag セッションタグ
	 */
    private native boolean updateGuideData(int dataVersion, long resultPointer, String sessionTag);

	/**
	 * 経路・ガイドデータの設定をリセットする
	 */
	public native int resetRouteAndGuideDataPath();
	
	/**
     * DL音声案内が有効かを取得する
	 */
    public native boolean getGuideDLVoiceEnable();
	
	/**
     * DL音声案内を設定する
     * @param isEnable true:有効, false:無効
	 */
    public native void setGuideDLVoiceEnable(boolean isEnable);

	/**
     * 現在のガイド言語設定を取得する
     * @return ガイド言語設定
	 */
    public native int getGuideLanguage();
	
	/**
	 * ガイド言語設定をする
     * @param languageId ガイド言語ID
	 */
    public native void setGuideLanguage(int languageId);
	
	/**
     * TTSを設定する
     * @param isEnable true:TTS機能を有効にする, false:TTS機能を無効にする
	 */
    public native void setEnableTTS(boolean isEnable);
	
	/**
     * TTS機能が有効になっているかをチェックする
     * @return true:TTS機能が有効, false:TTS機能が無効
	 */
    public native boolean isEnableTTS();

    /**
     * Takes a tts and gv pair in the same order as referenceGuidanceVoice, but returns the phrase
     * list for recommended-spot guidance.
     */
    public native ArrayList<NTTtsPhraseData> getRecommendSpotGuidanceTtsPhraseDataList(int tts, int gv);

    /**
     * 経路変更チェックのリクエスト可否を返す
	 */
    public native int isRouteCheckRequestable();
    
    /**
     * 経路変更チェック実行周期の設定
     * @param time 周期
	 */
    public native void setRouteCheckCycle(int time);

    /**
     * ゴール通過距離を設定する
     * @param distance 距離
     */
    public native void setGoalPassDistance(int distance);
    
    /**
     * 最高速度を取得する
     */
    public native int getMaxSpeed();

    /**
     * ガイダンス用の距離を取得する
     */
    public native int getDistanceForGuidance(Object[] distanceInfo);

    /**
     * 速度調整ガイダンスが有効かを取得する
     */
    public native boolean getVelocityTuningGuidanceEnable();
    
    /**
     * 速度調整ガイダンスの有効/無効を設定する
     * @param enable TRUE:有効、FALSE：無効
     */
    public native void setVelocityTuningGuidanceEnable(boolean enable);
    
    /**
	 * 道なりナビゲーションが有効かを返す。
	 */
    public native boolean isFollowRoadNavigation();
    
    /**
	 * 道なりナビゲーションの有効/無効を設定する。
	 * @param isFollow TRUE:有効、FALSE：無効
	 */
    public native void setFollowRoadNavigation(boolean isFollow);

    /**
     * The enum's ordinal is what the native side receives, so reordering or inserting
     * GuidanceTravelMode constants changes the value sent; a null travelMode throws
     * NullPointerException.
     */
    public final void setRecommendSpotGuidanceType(GuidanceTravelMode travelMode) {
        setRecommendSpotGuidanceTypeValue(travelMode.ordinal());
    }

    private native void setRecommendSpotGuidanceTypeValue(int typeValue);

    private native int getRecommendSpotGuidanceTypeValue();

    public native void setRecommendSpotGuidanceInformation(NTRecommendSpotGuidanceInformation information, int index);

    public native void setRecommendSpotGuidanceEnabled(boolean isEnabled);

    public native boolean isRecommendSpotGuidanceEnabled();

    /**
     * The speech setting is passed as a whole object; the matching getter returns a
     * NTRecommendSpotGuidanceSpeechSetting object.
     */
    public native void setRecommendSpotGuidanceSpeechSetting(NTRecommendSpotGuidanceSpeechSetting settingData);

    /**
     * Route and destination searches each have their own setter and getter pair, so one kind of
     * search can be set without touching the other.
     */
    public native void setRouteRecommendSpotGuidanceSearchSetting(NTRecommendSpotGuidanceSearchSetting searchSetting);

    public native void setDestinationRecommendSpotGuidanceSearchSetting(NTRecommendSpotGuidanceSearchSetting searchSetting);

    public native NTRecommendSpotGuidanceSpeechSetting getRecommendSpotGuidanceSpeechSetting();

    public native NTRecommendSpotGuidanceSearchSetting getRouteRecommendSpotGuidanceSearchSetting();

    public native NTRecommendSpotGuidanceSearchSetting getDestinationRecommendSpotGuidanceSearchSetting();

    public native NTRecommendSpotGuidanceRequestParam getRecommendSpotGuidanceRequestParam();

    /**
     * 天気ガイダンスのリクエスト周期かを判定する
     */
    public native boolean isWeatherGuidanceRequestCycle();

    /**
     * Returns a boolean from the native side, unlike the void clear call; callers can check it to
     * see whether the range was applied.
     */
    public native boolean setNightViewGuideTimeRange(int beginTime, int endTime);

    public native void clearNightViewGuideTimeRange();

    /**
     * Both flags are passed straight to the native side, which builds the weather request
     * parameters.
     */
    public native NTWeatherRequestParam getWeatherGuidanceRequestParam(boolean hasPassedSection, boolean isTollRoadEnterTiming);

    public native NTWeatherForecastInfo getUpdatedDestinationWeatherGuidanceInfo();

    public native NTWeatherSuddenRainInfo getUpdatedSuddenRainWeatherGuidanceInfo();

    public native NTWeatherAlertInfo getUpdatedWeatherAlertGuidanceInfo();

    public native void setWeatherGuidanceType(int type);

    public native void setWeatherGuidanceUpdateEnabled(boolean isUpdateEnabled);

    public native void setWeatherUpdateCycle(int cycle);

    public native void setWeatherAlertUpdateCycle(int cycle);

    public native int getWeatherGuidanceType();

    public native int getWeatherUpdateCycle();

    public native int getWeatherAlertUpdateCycle();

    public native void updateWeatherGuidanceInfo(NTRouteWeatherInformation information);

    public native int getTargetScenicID();

    /**
     * Used with setVoiceStartId, this value is the lowest ID that NTMediaLoader.getVoiceData
     * serves; getVoiceData returns null for any smaller ID.
     */
    public native int getStaticVoiceStartId();

    // Getter
    public native int getNamedVoiceStartId();
}
