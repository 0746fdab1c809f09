/*
 * Base for serializable starter settings: commit hands the object to the listener's
 * starter-setting callback, and toString dumps its fields by reflection.
 */
package com.sysazo.libra.setting;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class AbsLibraStarterSetting implements Serializable {
    public AbsLibraStarterSetting(){}

    /**
     * Holds no state, so there is nothing to copy at this level.
     */
    public AbsLibraStarterSetting(AbsLibraStarterSetting setting){}

    /**
     * 保持している設定内容を反映する
     * @param listener 設定を反映するリスナ.
     */
    public void commit(LibraSettingListener listener) {
        if (listener != null) {
            listener.onUpdateStarterSetting(this);
        }
    }


    @Override
    @Keep
    public String toString() {
        StringBuilder dump = new StringBuilder();

        // 設定クラス名を出力
        dump.append("Class: " + this.getClass().getCanonicalName()  + "\n");
        dump.append( "Settings:\n");

        // Lists the runtime class's own declared fields, statics included; inherited fields are
        // left out.
        for(Field f: this.getClass().getDeclaredFields()) {
            // 不要なフィールドは対象外
            if (f.isSynthetic()) {
                // Synthetic fields, such as an inner class's reference to its outer object, are
                // skipped.
                continue;
            }

            try {
                f.setAccessible(true);
                dump.append(f.getName() + " = " + f.get(this) +"\n");
            } catch (IllegalAccessException e) {
                dump.append(f.getName() + " = access denied\n");
            }
        }

        return dump.toString();
    }
}
