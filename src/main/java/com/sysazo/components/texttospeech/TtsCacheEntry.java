/*
 * One row of tts_cache_t: the synthesis fields and engine used as the lookup key, the system
 * version and speaker revision, the audio bytes with their codec, and bookkeeping fields. The
 * initial values match NTTtsParameter's defaults.
 */
package com.sysazo.components.texttospeech;

import java.io.Serializable;

public final class TtsCacheEntry implements Serializable {

    public int id = 1;
    public int sysVer = 0;
    public String engine = "ts";
    public int speaker = 0;
    public int speakerRevision = 0;
    public int volume = 0;
    public String text = null;
    public int speed = 0;
    public int latitude = 0;
    public int pitch = 25;
    public int depth = -10;
    public int longitude = 0;
    public int type = 0;
    public byte[] data = new byte[0];
    public String codec = "audio/ogg";
    public int invalidated = 0;
    /** 保存日時(エポック秒). キャッシュの整理で古い順に消す. */
    public int timestamp = 0;
}
