package com.sysazo.components.routesearch.guidance;

/** 拡張ナビゲーション用のガイダンス情報. */
public class NTNavigationExtensionGuidance {

	/** 進行方向. */
	public enum NTTurnDirection {
		/** 直進. */
		NTDirStraight,
		/** 斜め右. */
		NTDirSlantRight,
		/** 右折. */
		NTDirRight,
		/** 手前右. */
		NTDirThisSideRight,
		/** Uターン. */
		NTDirUTurn,
		/** 手前左. */
		NTDirThisSideLeft,
		/** 左折. */
		NTDirLeft,
		/** 斜め左. */
		NTDirSlantLeft
	}
	/**
	 * 進行方向.
	 * <br />
	 * デフォルトは直進.
	 */
	public NTTurnDirection direction = NTTurnDirection.NTDirStraight;

	/**
	 * 次の地点までの距離.
	 * <br />
	 * 初期値は0.
	 */
	public int distance = 0;

	/**
	 * 次の地点の名称.
	 * <br />
	 * 初期値はnull.
	 */
	public String name = null;

	/** 次の地点の種別. */
	public enum NTSpotType {
		/** なし. */
		NTSpotTypeNone,
		/** 駅. */
		NTSpotTypeStation,
		/** バス停. */
		NTSpotTypeBusStop,
		/** 空港. */
		NTSpotTypeAirport,
		/** 船着場. */
		NTSpotTypeFerry,
		/** 経由地. */
		NTSpotTypeVia;
	}
	/**
	 * 次の地点の種別.
	 * <br />
	 * デフォルトはNTSpotTypeNone.
	 */
	public NTSpotType spotType = NTSpotType.NTSpotTypeNone;

}
