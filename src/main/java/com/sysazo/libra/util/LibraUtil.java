/*
 * Shared helpers for casting without exceptions, saving and restoring one Serializable object in a
 * private app file, and checking whether the app declares a matching service. The save and restore
 * methods are static synchronized, so they lock LibraUtil.class and never overlap within one
 * process. restoreObject reads back whatever saveObject last wrote under the same file name.
 */
package com.sysazo.libra.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * LibraServiceで使用する共通用のユーティリティ.
 */
public class LibraUtil {

    private final static String Tag = LibraLog.GetLogTag(LibraUtil.class);

    /**
     * 型キャスト.
     *
     * @param clazz 変換する型
     * @param obj   変換対象オブジェクト
     */
    public static <T> T safeCast(Class<T> clazz, Object obj) {
        return safeCast(clazz, obj, null);
    }

    /**
     * 型キャスト.
     *
     * @param clazz        変換する型
     * @param obj          変換対象オブジェクト
     * @param defaultValue null省略用のデフォルト値
     */
    public static <T> T safeCast(Class<T> clazz, Object obj, T defaultValue) {
        // A null obj returns defaultValue without a cast; for example, safeCast(String.class,
        // null, "x") gives "x".
        if (obj == null) {
            return defaultValue;
        }
        try {
            return clazz.cast(obj);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * オブジェクトファイルからの復帰.
     *
     * @param context  context
     * @param fileName 保存時のファイル名
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Serializable> T restoreObject(Context context
            , String fileName) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;

        try {
            // A missing file goes to the FileNotFoundException branch and returns null without
            // logging, which is the normal case before any save.
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            Object serialObject = ois.readObject();

            // This cast is unchecked because of erasure, so a stored object of another type is not
            // caught here; it fails with ClassCastException where the caller assigns the result.
            return (T) serialObject;

        } catch (FileNotFoundException ignored) {

        } catch (ClassNotFoundException | IOException e) {
            LibraLog.e(Tag, "restoreObject error:", e);

        } finally {
            // Closing the ObjectInputStream also closes fis, so fis is closed directly only when
            // the object stream was never created.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * オブジェクトファイルの保存.
     *
     * @param context  context
     * @param fileName 保存時のファイル名
     * @param object   保存するオブジェクト
     */
    public static synchronized <T extends Serializable> boolean saveObject(Context context
            , String fileName, T object) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file of this name, so each save keeps only the
            // latest object.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            // true means the object was written and flushed; exceptions are logged and give false.
            return true;

        } catch (FileNotFoundException e) {
            LibraLog.e(Tag, "saveObject error:", e);

        } catch (IOException e) {
            LibraLog.e(Tag, "saveObject error:", e);

        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            } else if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    /**
     * マニフェストに指定されたサービスを検索.
     *
     * @param context     contextインターフェイス
     * @param serviceName サービス
     */
    public static boolean searchManifestService(Context context, String serviceName) {
        final PackageManager packageManager = context.getPackageManager();
        // A missing package manager, an unknown package or no declared services all give false.
        if (packageManager == null) return false;

        final PackageInfo packageInfo;
        try {
            packageInfo = packageManager
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }

        // サービス情報を取得
        final ServiceInfo[] services = packageInfo.services;
        if (services == null) {
            return false;
        }

        // 文字列比較でゴリゴリ検索
        for (ServiceInfo s : services) {
            // This matches when serviceName appears anywhere in the ServiceInfo's string form, so
            // a name that is a substring of another service's name also matches.
            if (s.toString().contains(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
