/*
 * Wraps one private SharedPreferences file named General, opened once when the class loads, so the
 * application instance must exist before first use. Typed getters return the caller's default when
 * a key is absent. Every setter commits with apply, which updates the in-memory values at once and
 * writes to disk in the background. Objects are stored as JSON strings built with the plain Gson
 * from JsonUtils. Several accessors are protected, and subclasses such as Preferences expose them
 * through named keys.
 */
package ar.syvadex.tuvideocv.util;

import android.content.Context;
import android.content.SharedPreferences;

import ar.syvadex.tuvideocv.TuVideoCVApplication;

import java.lang.reflect.Type;
import java.util.Set;

public class PreferenceUtils {

    public static final String GENERAL_PREFERENCES = "General";
    protected static SharedPreferences prefs;

    static {
        prefs = TuVideoCVApplication.getInstance().getSharedPreferences(GENERAL_PREFERENCES, Context.MODE_PRIVATE);
    }

    protected static float getFloatPreference(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    protected static void setFloatPreference(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    protected static Long getLongPreference(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    protected static void setLongPreference(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }


    public static String getStringPreference(String key, String defValue) {
        return prefs.getString(key, defValue);
    }


    /**
     * Checks contains first, so an absent key yields defValue. A present key is parsed with the
     * given Type, which lets generic types such as maps keep their element types. Text that is not
     * valid JSON for typeOfT makes Gson throw.
     */
    public static <T> T getJsonPreference(String key, Type typeOfT, T defValue) {
        if (!prefs.contains(key)) {
            return defValue;
        }
        return JsonUtils.getGson().fromJson(prefs.getString(key, null), typeOfT);
    }


    /**
     * A null value removes the key instead of storing the JSON text null. Afterwards hasPreference
     * returns false and getJsonPreference returns its default again.
     */
    public static void setJsonPreference(String key, Object value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, JsonUtils.getGson().toJson(value)).apply();
        }
    }

    public static void setStringPreference(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static boolean getBooleanPreference(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void setBooleanPreference(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    protected static int getIntPreference(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    protected static void setIntPreference(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Android's getStringSet may return the stored set itself, so callers must not modify it and
     * should copy it before changing it.
     */
    protected static Set<String> getStringSetPreference(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    protected static void setStringSetPreference(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }


    public static void removePreference(String key) {
        prefs.edit().remove(key).apply();
    }


    public static boolean hasPreference(String key) {
        return prefs.contains(key);
    }

    /**
     * Wipes every key in the General file, including all the keys Preferences defines.
     */
    public static void clearAll() {
        prefs.edit().clear().apply();
    }

}
