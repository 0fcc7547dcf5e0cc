/*
 * Stores and reads values in one private preferences file, keeping booleans as booleans and every
 * other value as its string form.
 */
package com.pririvia.ackers.com.safe_fish.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * function: SharedPreferences 存取
 */
public class SharedPreferencesHelper {
    private SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any non-boolean is saved through String.valueOf, so 5 is read back as the string "5"
            // and null as "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background; the in-memory value is visible to readers at
        // once.
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        }
        // The default's type picks the getter, so callers must pass a Boolean for boolean keys and
        // expect a String otherwise.
        return sharedPreferences.getString(key, String.valueOf(defaultObject));
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
