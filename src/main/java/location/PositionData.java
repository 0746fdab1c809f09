package location;

/** 座標データのラッパークラス. */
public class PositionData implements Cloneable {
    /** 進行方向. */
    public final float bearing;
    /** 速度. */
    public final float speed;
    /** 精度情報. */
    public final float accuracy;
    /** データの測位状態. */
    public final int status;
    /** 座標データのタイムスタンプ. */
    public long time;

    /**
     * @param accuracy 精度情報.
     * @param speed 速度.
     * @param bearing 進行方向.
     * @param status 測位状態.
     * @param time 座標データのタイムスタンプ.
     */
    public PositionData(float accuracy, float speed, float bearing, int status, long time) {
        this.bearing = bearing;
        this.speed = speed;
        this.accuracy = accuracy;
        this.status = status;
        // time is the only non-final field, so a clone can have its time reset without touching
        // the source.
        this.time = time;
    }

    /**
     * Shallow copy; every field is primitive, so the copy shares no state with the source.
     */
    @Override
    public final PositionData clone() {
        try {
            return (PositionData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 精度情報を取得する. */
    public float getAccuracy() {
        return accuracy;
    }
}
