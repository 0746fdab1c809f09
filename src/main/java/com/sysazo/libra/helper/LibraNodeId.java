package com.sysazo.libra.helper;

/**
 * NodeIdをカプセル化するクラスです。<br>
 *
 */
public final class LibraNodeId {

    /**
     * IDです。<br>
     */
    private final String mId;

    /**
     * NodeIdのコンストラクタです。<br>
     *
     * @param id ID
     */
    public LibraNodeId(String id) {
        // Stored as given, null included, and never changed afterwards.
        mId = id;
    }

    /**
     * 渡されたLibraNodeIdのIDを取得します。<br>
     *
     * @return ID
     */
    public String getId() {
        return mId;
    }


}
