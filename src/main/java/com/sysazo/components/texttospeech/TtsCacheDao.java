/*
 * Looks up cached synthesized audio in the tts_cache_t table of an SQLite database. It builds
 * three TtsRowMapper instances over the same database, one for each of the kinds 0, 1 and 2.
 * findCache uses the kind-0 mapper, which turns rows into TtsCacheEntry objects.
 */
package com.sysazo.components.texttospeech;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class TtsCacheDao {

    public final SQLiteDatabase database;
    public final TtsRowMapper metaQuery;
    public final TtsRowMapper speakerQuery;
    public final TtsRowMapper cacheQuery;

    public TtsCacheDao(SQLiteDatabase database) {
        this.metaQuery = new TtsRowMapper(database, 1);
        this.speakerQuery = new TtsRowMapper(database, 2);
        this.cacheQuery = new TtsRowMapper(database, 0);
        this.database = database;
    }

    /**
     * Matches on the engine plus the speaker, type, text, volume, speed, pitch, depth and
     * coordinates, each bound as a string (speed 0 binds as "0"). The advertiser and the
     * invalidation flag play no part. The first row wins, and no row gives null.
     */
    public final TtsCacheEntry findCache(NTTtsParameter parameter, String engine, boolean updateTimestamp) {
        TtsRowMapper mapper = this.cacheQuery;
        ArrayList list = mapper.queryList("SELECT id,sys_ver,speaker_rev,data,codec FROM tts_cache_t WHERE engine = ? AND speaker = ? AND type = ? AND text = ? AND volume = ? AND speed = ? AND pitch = ? AND depth = ? AND latitude = ? AND longitude = ?", engine, String.valueOf(parameter.getSpeaker()), String.valueOf(parameter.getType()), parameter.getText(), String.valueOf(parameter.getVolume()), String.valueOf(parameter.getSpeed()), String.valueOf(parameter.getPitch()), String.valueOf(parameter.getDepth()), String.valueOf(parameter.getLocationWGS().getLatitudeMillSec()), String.valueOf(parameter.getLocationWGS().getLongitudeMillSec()));
        TtsCacheEntry ttsCacheEntry = list.isEmpty() ? null : (TtsCacheEntry) list.get(0);
        // On a hit, optionally refresh the entry's timestamp (in seconds)
        if (ttsCacheEntry != null && updateTimestamp) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("timestamp", Integer.valueOf((int) TimeUnit.MILLISECONDS.toSeconds(new Date().getTime())));
            ((SQLiteDatabase) mapper.database).update("tts_cache_t", contentValues, "id=" + ttsCacheEntry.id, null);
        }
        return ttsCacheEntry;
    }
}
