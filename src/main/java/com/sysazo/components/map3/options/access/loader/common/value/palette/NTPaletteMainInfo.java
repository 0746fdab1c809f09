package com.sysazo.components.map3.options.access.loader.common.value.palette;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * パレット本体情報. パレットのzipデータと、その中のシリアルを保持する.
 */
public class NTPaletteMainInfo {

    /** シリアルを格納したzipエントリ名 */
    private static final String SERIAL_ENTRY_NAME = "serial";

    private final byte[] mPaletteData;
    private final String mSerial;
    private final boolean mIsPossiblyOutdated;

    /**
     * パレットのzipデータから生成する.
     *
     * @param data zipデータ
     * @return パレット本体情報. zipとして読めない場合はnull
     */
    public static NTPaletteMainInfo create(byte[] data) {
        return create(data, false);
    }

    /**
     * パレットのzipデータから生成する.
     *
     * @param data               zipデータ
     * @param isPossiblyOutdated 古い可能性のあるデータ(ローカル保存分など)の場合true
     * @return パレット本体情報. zipとして読めない場合はnull
     */
    public static NTPaletteMainInfo create(byte[] data, boolean isPossiblyOutdated) {
        if (data == null || data.length == 0) {
            return null;
        }
        String serial = "";
        int entryCount = 0;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                entryCount++;
                if (SERIAL_ENTRY_NAME.equals(entry.getName())) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[256];
                    int len;
                    while ((len = zip.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    serial = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
                }
            }
        } catch (IOException e) {
            return null;
        }
        if (entryCount == 0) {
            return null;
        }
        return new NTPaletteMainInfo(data, serial, isPossiblyOutdated);
    }

    private NTPaletteMainInfo(byte[] paletteData, String serial, boolean isPossiblyOutdated) {
        mPaletteData = paletteData;
        mSerial = serial;
        mIsPossiblyOutdated = isPossiblyOutdated;
    }

    /**
     * パレットのzipデータを取得する.
     *
     * @return zipデータ
     */
    public byte[] getPaletteData() {
        return mPaletteData;
    }

    /**
     * シリアルを取得する.
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 古い可能性のあるデータかどうか.
     *
     * @return 古い可能性がある場合true
     */
    public boolean getIsPossiblyOutdated() {
        return mIsPossiblyOutdated;
    }
}
