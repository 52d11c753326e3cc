/*
 * Wraps one private SharedPreferences file with typed getters that fall back to fixed defaults,
 * and with writers that commit synchronously. put and putAll share one conversion: null removes
 * the key, Boolean, Integer and Long keep their types, and anything else is stored as its
 * toString. getImei generates and stores an id on first use, so later calls return the same value.
 */
package com.alvabex.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alvabex.sdk.util.IdGenerator;

import java.util.Map;

public class Prefs {

    private static final String PREFS_NAME = "AlvaBexSdk";

    public static final String KEY_IMEI = "imei";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SECRET = "secret";
    public static final String KEY_TOURIST = "tourist";
    public static final String KEY_UID = "uid";
    public static final String KEY_NO = "no";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TIMESTAMP = "timestamp";

    private SharedPreferences prefs;

    public Prefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Missing keys read as null, 0, 0 or false, so a stored zero or false can't be told apart from
     * an absent key.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean put(String key, Object value) {
        Editor editor = prefs.edit();
        putEditorValue(editor, key, value);
        // commit writes synchronously and reports success, so put blocks its caller until the
        // write finishes.
        return editor.commit();
    }

    /**
     * All entries go into one editor, so a single commit applies them together.
     */
    public boolean putAll(Map<String, Object> kvs) {
        Editor editor = prefs.edit();
        for (Map.Entry<String, Object> entry : kvs.entrySet()) {
            putEditorValue(editor, entry.getKey(), entry.getValue());
        }
        return editor.commit();
    }

    /**
     * null is checked first so it can become a removal. Types such as Float or Double fall to the
     * string branch: put(key, 1.5f) stores "1.5", which only getString reads back.
     */
    private void putEditorValue(Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
    }

    public boolean clear() {
        Editor editor = prefs.edit();
        // Removes every key in this file, including the stored id, so the next getImei generates a
        // new one.
        editor.clear();
        return editor.commit();
    }

    public String getImei() {
        String imei = getString(KEY_IMEI);
        if (imei == null) {
            // Runs only when no id is stored; the value is saved so later calls and later runs
            // return it, unless the commit fails or clear is called.
            imei = IdGenerator.generate(15, 4);
            put(KEY_IMEI, imei);
        }
        return imei;
    }

}
