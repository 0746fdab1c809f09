/*
 * Holds guidance data read by Gson: reroute information, detour reasons and a list of street
 * segments. RerouteInfo groups the expected change in distance, time and tolls, the voice phrases
 * to announce and the reason for the change. Voice.getPhraseDataList turns each phrase into an
 * NTTtsPhraseData and falls back to 0,0 coordinates or the Tokyo datum where data is missing.
 * Location treats -1 as a missing coordinate, and the DetourReason enum getters replace a missing
 * value with NONE or UNKNOWN instead of null.
 */
package com.sysazo.components.routesearch.route;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Each getter returns the deserialized value as is, which is null when its key was absent.
 */
public class NTGuideSummary {

    @SerializedName("Reroute")
    private RerouteInfo mReroute;
    @SerializedName("DetourReason")
    private List<DetourReason> mDetourReasonList;
    @SerializedName("Streets")
    private List<StreetInfo> mStreetInfoList;

    /**
     * 経路変更情報を取得します。
     * @return RerouteInfo
     */
    public RerouteInfo getReroute() {
        return mReroute;
    }

    /**
     * 迂回理由情報一覧を取得します。
     * @return DetourReason のリスト
     */
    public List<DetourReason> getDetourReasonList() {
        return mDetourReasonList;
    }

    /**
     * 道路情報一覧を取得します。
     * @return StreetInfo のリスト
     */
    public List<StreetInfo> getStreetInfoList() {
        return mStreetInfoList;
    }

    /**
     * Each part may be null when its key is missing from the JSON.
     */
    public static class RerouteInfo {

        /**
         * RerouteInfoに含まれる経路変更時の音声案内情報
         */
        public static class Voice {

            /**
             * Voiceに含まれる音声ガイドテキストの解説情報
             */
            public static class Phrase {
                @SerializedName("Text")
                private String mText;
                @SerializedName("Location")
                private Location mLocation;

                /**
                 * ガイドテキストを取得します。<br>
                 *
                 * @return ガイドテキスト
                 */
                public String getText() {
                    return mText;
                }

                /**
                 * 音声案内地点を取得します。<br>
                 *
                 * @return 音声案内地点。取得できない場合は <code>null</code>
                 */
                public NTGeoLocation getLocation() {
                    // Delegates to Location, which gives null when either coordinate is still -1.
                    return (mLocation != null) ? mLocation.getGeoLocation() : null;
                }

                /**
                 * 音声案内地点の測地系を取得します。<br>
                 *
                 * @return 音声案内地点の測地系。取得できない場合は <code>null</code>
                 * @see #getLocation()
                 */
                public NTDatum getLocationDatum() {
                    // Reads the datum field directly, so it can be null even when a location
                    // exists.
                    return (mLocation != null) ? mLocation.mDatum : null;
                }
            }

            @SerializedName("Phrase")
            private List<Phrase> mPhraseList;

            /**
             * 経路変更時の音声ガイド情報一覧を取得します。<br>
             *
             * @return 音声ガイドテキストのリスト
             */
            public List<NTTtsPhraseData> getPhraseDataList() {
                // A missing phrase list gives a new empty list, so callers never receive null.
                if (mPhraseList == null) {
                    return new ArrayList<>();
                }
                List<NTTtsPhraseData> phraseDataList = new ArrayList<>(mPhraseList.size());
                for (Phrase phrase : mPhraseList) {
                    // A phrase with a location passes its millisecond latitude and longitude,
                    // together with its own datum or TOKYO when it has none.
                    if (phrase.getLocation() != null) {
                        int latitudeMillSec = phrase.getLocation().getLatitudeMillSec();
                        int longitudeMillSec = phrase.getLocation().getLongitudeMillSec();
                        NTDatum datum = (phrase.getLocationDatum() != null) ? phrase.getLocationDatum() : NTDatum.TOKYO;
                        phraseDataList.add(new NTTtsPhraseData(phrase.getText(), latitudeMillSec, longitudeMillSec, datum));
                    } else {
                        // A phrase without a location keeps its text but gets 0,0 coordinates and
                        // the TOKYO datum.
                        phraseDataList.add(new NTTtsPhraseData(phrase.getText(), 0, 0, NTDatum.TOKYO));
                    }
                }
                return phraseDataList;
            }
        }

        /**
         * Expected changes after the reroute. Each int reads as 0 when its key is absent.
         */
        public static class Difference {
            @SerializedName("Distance")
            private int mDistance;
            @SerializedName("Time")
            private int mTime;
            @SerializedName("Tolls")
            private int mTolls;

            /**
             * 予想の距離変化を取得します。<br>
             *
             * @return 予想の距離変化
             */
            public int getDistance() {
                return mDistance;
            }

            /**
             * 予想の時間変化を取得します。<br>
             *
             * @return 予想の時間変化
             */
            public int getTime() {
                return mTime;
            }

            /**
             * 予想の有料区間情報の変化を取得します。<br>
             *
             * @return 予想の有料区間情報の変化
             */
            public int getTolls() {
                return mTolls;
            }
        }

        public static class ChangeReason {
            @SerializedName("Factor")
            private String mFactor;
            @SerializedName("Reason")
            private String mReason;

            /**
             * 案内提供元の名称を取得します。<br>
             *
             * @return 案内提供元の名称
             */
            public String getFactor() {
                return mFactor;
            }

            /**
             * 経路変更要因の説明を取得します。<br>
             *
             * @return 経路変更要因の説明
             */
            public String getReason() {
                return mReason;
            }
        }

        @SerializedName("Diff")
        private Difference mDifference;
        @SerializedName("Voice")
        private Voice mVoice;
        @SerializedName("ChangeReason")
        private ChangeReason mChangeReason;

        /**
         * 経路変更による予想情報の変化を取得します。<br>
         * @return 予想情報の変化
         * @see Difference
         */
        public Difference getDifference() {
            return mDifference;
        }

        /**
         * 経路変更後の音声案内情報を取得します。<br>
         * @return 経路変更時の音声案内情報
         * @see Voice
         */
        public Voice getVoice() {
            return mVoice;
        }

        /**
         * 経路変更の要因情報を取得します。<br>
         * @return 経路変更要因の説明
         * @see ChangeReason
         */
        public ChangeReason getChangeReason() {
            return mChangeReason;
        }
    }

    /**
     * Raw coordinate pair from the JSON. The initial -1 marks a coordinate the JSON did not
     * supply.
     */
    public static class Location {

        @SerializedName("Latitude")
        private int mLatitude = -1;

        @SerializedName("Longitude")
        private int mLongitude = -1;

        @SerializedName("Datum")
        private NTDatum mDatum;

        /**
         * Returns null unless both values differ from -1. For example, a latitude present with a
         * longitude left at -1 gives null. The int pair goes unchanged to the NTGeoLocation(int,
         * int) constructor.
         */
        private NTGeoLocation getGeoLocation() {
            if (mLatitude != -1 && mLongitude != -1) {
                return new NTGeoLocation(mLatitude, mLongitude);
            }
            return null;
        }

        /**
         * Returns the raw value, including -1 when absent, unlike getGeoLocation.
         */
        public int getLatitude() {
            return mLatitude;
        }

        public int getLongitude() {
            return mLongitude;
        }

        public NTDatum getDatum() {
            return mDatum;
        }
    }

    /**
     * Either name may be null when the JSON omits it.
     */
    public static class StreetName {
        @SerializedName("Nickname")
        private String mNickname;
        @SerializedName("Official")
        private String mOfficial;

        public String getNickname() {
            return mNickname;
        }

        public String getOfficial() {
            return mOfficial;
        }
    }

    /**
     * One street segment of the route. The list is kept in JSON order, and getSequence gives the
     * position counted from the request start.
     */
    public static class StreetInfo {
        @SerializedName("Sequence")
        private int mSequence;
        @SerializedName("Name")
        private StreetName mName;
        @SerializedName("Highway")
        private boolean mIsHighway;
        @SerializedName("Distance")
        private int mDistance;
        @SerializedName("Time")
        private int mTime;

        /**
         * リクエスト始点からの順序を取得します。<br>
         *
         * @return リクエスト始点からの順序
         */
        public int getSequence() {
            return mSequence;
        }

        /**
         * 道路の名称(正式名称、ニックネーム)を取得します。<br>
         *
         * @return 名称一覧
         */
        public StreetName getName() {
            return mName;
        }

        /**
         * 区間の距離を取得します。<br>
         *
         * @return 距離区間(m)
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 区間の所要時間を取得します。<br>
         *
         * @return 所要時間(秒)
         */
        public int getTime() {
            return mTime;
        }

        /**
         * 高速道路区間か否か。<br>
         *
         * @return 高速道路区間か否か
         */
        public boolean isHighway() {
            return mIsHighway;
        }
    }

    public static class DetourReason {

        public static class Regulation {

            /**
             * Gson maps an enum by its constant name unless the constant is annotated, so the JSON
             * must carry names such as ACCIDENT. An unmatched name reads as null, which getCause
             * turns into NONE.
             */
            public enum CauseType {
                //無し
                NONE(0x00),
                //事故
                ACCIDENT(0x01),
                //火災
                FIRE(0x02),
                //故障車
                DISABLED_CAR(0x03),
                //障害物
                OBSTACLE(0x04),
                //工事
                CONSTRUCTION(0x05),
                //作業
                OPERATION(0x06),
                //イベント
                EVENT(0x07),
                //気象
                WEATHER(0x08),
                //災害
                DISASTER(0x09),
                //その他
                OTHERS(0x0a);

                private int mValue;

                private CauseType(int value) {
                    mValue = value;
                }
            }

            /**
             * Mapped by constant name in the same way. An unmatched or missing value becomes
             * UNKNOWN through getType.
             */
            public enum RegulationType {
                //不明
                UNKNOWN(0x00),
                //全通行止め
                CLOSED(0x01),
                //流入禁止
                CLOSED_ON_RAMP(0x02),
                //流出禁止
                CLOSED_OFF_RAMP(0x03),
                //車種規制
                CAR_TYPE_CLOSED(0x04);

                private int mValue;

                private RegulationType(int value) {
                    mValue = value;
                }
            }

            @SerializedName("Cause")
            private CauseType mCause;
            @SerializedName("Type")
            private RegulationType mType;
            @SerializedName("Location")
            private Location mLocation;

            /**
             * 規制の発生要因を取得します。<br>
             *
             * @return 規制情報の発生要因
             */
            public CauseType getCause() {
                // A missing or unrecognised cause reads as NONE, never null.
                return (mCause != null) ? mCause : CauseType.NONE;
            }

            /**
             * 規制種別を取得します。<br>
             *
             * @return 規制種別
             */
            public RegulationType getType() {
                // A missing or unrecognised type reads as UNKNOWN, never null.
                return (mType != null) ? mType : RegulationType.UNKNOWN;
            }

            /**
             * 規制対象の発生位置を取得します。<br>
             *
             * @return 発生位置。対象が存在しない場合は <code>null</code>
             */
            public NTGeoLocation getLocation() {
                return (mLocation != null) ? mLocation.getGeoLocation() : null;
            }

            /**
             * 規制対象の座標測地系を取得します。<br>
             *
             * @return 座標測地系。対象が存在しない場合は <code>null</code>
             */
            public NTDatum getLocationDatum() {
                // Uses getDatum, so a location without a datum still gives null.
                return (mLocation != null) ? mLocation.getDatum() : null;
            }
        }

        /**
         * Mapped from JSON by constant name, so an unknown name becomes null and getRoadType
         * reports it as UNKNOWN.
         */
        public enum RoadType {
            //不明
            UNKNOWN(0x00),
            //一般道
            GENERAL(0x01),
            //高速道路
            EXPRESSWAY(0x02);

            private int mValue;

            private RoadType(int value) {
                mValue = value;
            }
        }

        @SerializedName("RoadType")
        private RoadType mRoadType;
        @SerializedName("Regulation")
        private Regulation mRegulation;
        @SerializedName("Name")
        private StreetName mStreetName;

        /**
         * 迂回理由に対応する道路種別を取得します。<br>
         *
         * @return 道路種別
         */
        public RoadType getRoadType() {
            return (mRoadType != null) ? mRoadType : RoadType.UNKNOWN;
        }

        /**
         * 迂回理由に対応する規制情報を取得します。<br>
         *
         * @return 規制情報。対応するものが無い場合は <code>null</code>
         * @see Regulation
         */
        public Regulation getRegulation() {
            // May be null even though the enum getters in this class never return null.
            return mRegulation;
        }

        /**
         * 迂回理由に対応する道路の名称を取得します。<br>
         *
         * @return 名称一覧。対応するものが無い場合は <code>null</code>
         */
        public StreetName getStreetName() {
            return mStreetName;
        }
    }
}
