/*
 * Base for serializable dynamic settings that push themselves to a listener and print their own
 * fields by reflection.
 */
package com.sysazo.libra.setting;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class AbsLibraDynamicSetting implements Serializable {
    public AbsLibraDynamicSetting() {
    }

    /**
     * Copies nothing here; each subclass copies its own fields.
     */
    public AbsLibraDynamicSetting(AbsLibraDynamicSetting setting) {
    }

    /**
     * 保持している設定内容を反映する
     * @param listener 設定を反映するリスナ.
     */
    public void commit(LibraSettingListener listener) {
        // A null listener makes commit do nothing.
        if (listener != null) {
            listener.onUpdateDynamicSetting(this);
        }
    }

    @Override
    @Keep
    public String toString() {
        StringBuilder dump = new StringBuilder();
        // 設定クラス名を出力
        dump.append("Class: " + this.getClass().getCanonicalName()  + "\n");
        dump.append( "Settings:\n");
        // Only fields declared by the runtime class are listed, including static ones such as
        // serialVersionUID; fields of superclasses are not.
        for(Field f: this.getClass().getDeclaredFields()) {
            // 不要なフィールドは対象外
            if (f.isSynthetic()) {
                continue;
            }
            try {
                // Needed to read private fields such as the subclasses' m-prefixed members.
                f.setAccessible(true);
                dump.append(f.getName() + " = " + f.get(this) +"\n");
            } catch (IllegalAccessException e) {
                dump.append(f.getName() + " = access denied\n");
            }
        }
        return dump.toString();
    }

}
