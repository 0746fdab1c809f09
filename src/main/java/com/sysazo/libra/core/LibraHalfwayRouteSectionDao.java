/*
 * Keeps at most one in-progress NTRouteSection under a single fixed name through LibraUtil, so
 * each save replaces the last one. get casts whatever is restored to the type the caller asks for,
 * and delete removes the app-private file with that name.
 */
package com.sysazo.libra.core;

import android.content.Context;

import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.util.LibraUtil;

/**
 * 処理過程のルートデータアクセサ.
 */
public class LibraHalfwayRouteSectionDao {

    private static final String FILE_NAME = "component_navigation_halfway_route_section";

    private final Context mContext;

    public LibraHalfwayRouteSectionDao(final Context context) {
        // The application context is held, so the DAO does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * 処理過程のルートデータを保存する. <br>
     * 直前に保存したデータは置き換えられる. <br>
     * @param routeSection 保存するルートデータ
     * @return 保存が成功した場合は{@code true}, 失敗した場合は{@code false}
     */
    public boolean save(final NTRouteSection routeSection) {
        // A null section is refused without touching the stored data, so the previous save
        // remains.
        if (routeSection == null) {
            return false;
        }
        return LibraUtil.saveObject(mContext, FILE_NAME, routeSection);
    }

    /**
     * 処理過程のルートデータを取得する. <br>
     * @return 保存されたことがあるなら保存されたルートデータを、保存されていないならば{@code null}
     */
    @SuppressWarnings("unchecked")
    public <T extends NTRouteSection> T get() {
        // The cast is unchecked: if T does not match the stored type, the ClassCastException
        // surfaces at the caller's assignment, not here.
        return (T) LibraUtil.restoreObject(mContext, FILE_NAME);
    }

    /**
     * 処理過程のルートデータを削除する. <br>
     */
    public void delete() {
        // The boolean from deleteFile is ignored, so deleting when nothing is stored is silent.
        mContext.deleteFile(FILE_NAME);
    }
}
