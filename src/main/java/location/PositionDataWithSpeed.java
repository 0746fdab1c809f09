package location;

/** 補正値を持つ座標データのラッパークラス. */
public final class PositionDataWithSpeed extends PositionData {

    /** 補正値. */
    public final float altitude;

    /**
     * コンストラクタ.
     *
     * @param time 座標データのタイムスタンプ
     * @param status 測位状態
     * @param accuracy 精度情報
     * @param speed 速度
     * @param bearing 進行方向
     * @param altitude 補正値
     */
    public PositionDataWithSpeed(long time, int status, float accuracy, float speed, float bearing, float altitude) {
        super(accuracy, speed, bearing, status, time);
        this.altitude = altitude;
    }

    /**
     * Returns altitude, not the accuracy field, so getAccuracy() on this subtype yields the
     * correction value.
     */
    @Override
    public final float getAccuracy() {
        return altitude;
    }
}
