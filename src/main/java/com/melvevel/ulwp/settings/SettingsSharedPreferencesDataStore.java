/*
 * Stores each setting as a string in a private SharedPreferences file named by the given key,
 * logging every write.
 */
package com.melvevel.ulwp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SettingsSharedPreferencesDataStore implements ISettingsDataStore {
	protected SharedPreferences sharedPreferences;
	
	public SettingsSharedPreferencesDataStore(Context context,String key){
		sharedPreferences=context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}
	
	public void put(String key,String value){
        Log.i("SettingsDataStore", "key: "+key+"; value: "+value);
		// commit() writes synchronously before returning, so a following get sees the new value.
		getSharedPreferences().edit().putString(key, value).commit();
	}
	
	public String get(String key,String defaultValue){
		return getSharedPreferences().getString(key, defaultValue);
	}
	
	protected SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}

}
