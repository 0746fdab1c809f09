/*
 * Kinds of content that loadEntries stored from one downloaded archive.
 */
package app.mformat;

/**
 * ダウンロードしたデータの種別
 */
public enum DataType {
    UNKNOWN(),
    MESH_TABLE(),
    MESH_DATA(),
    VERSION();

    private DataType() {
    }
}
