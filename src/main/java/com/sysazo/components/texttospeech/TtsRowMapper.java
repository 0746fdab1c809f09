/*
 * Maps SQLite cursor rows to objects according to kind, and flattens a TtsCacheEntry into bind
 * values. Column indexes come from row.params, a map from column name to cursor index. Kind 0
 * reads id, sys_ver and speaker_rev into a TtsCacheEntry, and also data and codec when the query
 * selected them. Kind 1 yields null, and any other kind yields an IntPair of speaker and revision.
 */
package com.sysazo.components.texttospeech;

import app.jobs.TtsDbWrapper;

import row.QueryRow;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.Map;

public final class TtsRowMapper extends TtsDbWrapper {

    /**
     * Chooses the branch in mapRow. TtsCacheDao creates mappers of kinds 0, 1 and 2.
     */
    public final int kind;

    public TtsRowMapper(SQLiteDatabase database, int kind) {
        super(database, 10);
        this.kind = kind;
    }

    /**
     * Positions 0 to 14 follow the column order of NTTtsCache's REPLACE INTO tts_cache_t
     * (sys_ver, engine, speaker, speaker_rev, type, text, volume, speed, pitch, depth, latitude,
     * longitude, data, codec, timestamp), which binds this array.
     */
    public Object[] toValues(Serializable serializable) {
        // id and invalidated have no slot, so toValues never supplies them.
        Object[] values = new Object[15];
        TtsCacheEntry entry = (TtsCacheEntry) serializable;
        values[0] = entry.sysVer;
        values[1] = entry.engine;
        values[2] = entry.speaker;
        values[3] = entry.speakerRevision;
        values[4] = entry.type;
        values[5] = entry.text;
        values[6] = entry.volume;
        values[7] = entry.speed;
        values[8] = entry.pitch;
        values[9] = entry.depth;
        values[10] = entry.latitude;
        values[11] = entry.longitude;
        values[12] = entry.data;
        values[13] = entry.codec;
        values[14] = entry.timestamp;
        return values;
    }

    @Override
    public final Object mapRow(QueryRow row) {
        byte[] blob;
        switch (this.kind) {
            case 0:
                TtsCacheEntry entry = new TtsCacheEntry();
                Integer idIndex = (Integer) ((Map) row.params).get("id");
                // A column name missing from the map gives index -1, which is passed straight to
                // the cursor.
                entry.id = ((Cursor) row.cursor).getInt(idIndex == null ? -1 : idIndex.intValue());
                Integer sysVerIndex = (Integer) ((Map) row.params).get("sys_ver");
                entry.sysVer = ((Cursor) row.cursor).getInt(sysVerIndex == null ? -1 : sysVerIndex.intValue());
                Integer speakerRevIndex = (Integer) ((Map) row.params).get("speaker_rev");
                entry.speakerRevision = ((Cursor) row.cursor).getInt(speakerRevIndex == null ? -1 : speakerRevIndex.intValue());
                // data and codec are optional. When the query did not select them, the entry keeps
                // its defaults, an empty array and "audio/ogg".
                if ((((Map) row.params).get("data") != null ? 1 : 0) != 0) {
                    if (((Map) row.params).get("data") != null) {
                        Integer dataIndex = (Integer) ((Map) row.params).get("data");
                        blob = ((Cursor) row.cursor).getBlob(dataIndex == null ? -1 : dataIndex.intValue());
                    } else {
                        blob = null;
                    }
                    entry.data = blob;
                }
                if (((Map) row.params).get("codec") != null) {
                    Integer codecIndex = (Integer) ((Map) row.params).get("codec");
                    entry.codec = ((Cursor) row.cursor).getString(codecIndex == null ? -1 : codecIndex.intValue());
                }
                return entry;
            case 1:
                return null;
            default:
                // Both halves start at 0 and are then overwritten from the speaker and revision
                // columns.
                IntPair intPair = new IntPair();
                intPair.first = 0;
                intPair.second = 0;
                Integer speakerIndex = (Integer) ((Map) row.params).get("speaker");
                intPair.first = ((Cursor) row.cursor).getInt(speakerIndex == null ? -1 : speakerIndex.intValue());
                Integer revisionIndex = (Integer) ((Map) row.params).get("revision");
                intPair.second = ((Cursor) row.cursor).getInt(revisionIndex != null ? revisionIndex.intValue() : -1);
                return intPair;
        }
    }
}
