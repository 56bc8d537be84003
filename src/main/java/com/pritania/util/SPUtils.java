/*
 * Stores and reads typed values in the private SharedPreferences file "share_data". put picks the
 * editor method from the value's runtime type, and get picks the getter from the default's type,
 * so a key must be read back with a default of the type it was written with. Overloads without a
 * Context use BaseApplication.getAppContext().
 */
package com.pritania.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritania.BaseApplication;

/**
 * Key-value store over one SharedPreferences file. The type read back is chosen by the default
 * value: String, Integer, Boolean, Float, Long or Double (a Double is kept as its text).
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object object) {
        put(BaseApplication.getAppContext(), key, object);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            // Any other type, such as Double, is stored as its toString text; 1.5 becomes "1.5",
            // which get with a Double default parses back.
            editor.putString(key, object.toString());
        }
        // apply makes the value visible to later reads at once and writes the file in the
        // background.
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        return get(BaseApplication.getAppContext(), key, defaultObject);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Double) {
            // Doubles are kept as strings, so the text is read and parsed; a missing key or text
            // that is not a number gives the default.
            String value = sp.getString(key, null);
            if (value == null) {
                return defaultObject;
            }
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return defaultObject;
            }
        }
        // A null default or any other type is read as a string, with the default's text (or null)
        // used when the key is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(String key) {
        sp(BaseApplication.getAppContext()).edit().remove(key).apply();
    }
}
