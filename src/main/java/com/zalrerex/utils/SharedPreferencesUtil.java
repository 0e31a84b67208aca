/*
 * Static wrappers over private SharedPreferences files named by the caller. getInt also caches the
 * application context in a weak reference, which clear() and saveInt() then use because they take
 * no context.
 */
package com.zalrerex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SharedPreferencesUtil {
	/**
	 * Set only by getInt; until then, or after the context is collected, clear and saveInt do
	 * nothing.
	 */
	private static WeakReference<Context> mcontextWeak;

	public static void clear(String stateKeyStr){
		if (mcontextWeak != null && mcontextWeak.get() != null) {
			mcontextWeak.get().getSharedPreferences(stateKeyStr, Context.MODE_PRIVATE).edit().clear().commit();
		}
	}

	public static int getInt(Context context,String stateKeyStr, String key) {
		if(context == null){
			return 0;
		}
		mcontextWeak = new WeakReference<>(context.getApplicationContext());
		SharedPreferences preferences = context.getSharedPreferences(stateKeyStr, Context.MODE_PRIVATE);
		// A missing key reads as 1, while a null context gives 0.
		return preferences.getInt(key, 1);
	}


	public static String getString(Context context,String stateKeyStr, String key) {
		SharedPreferences preferences = context.getSharedPreferences(stateKeyStr, Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	public static List<String> getStringList(Context context,String settingKey){
		SharedPreferences pref = context.getSharedPreferences(settingKey, Context.MODE_PRIVATE);
		
		List<String> favoriteList = new ArrayList<String>();
		
		try{
			// The list is one JSON array string stored under a key equal to the file name. A
			// missing entry reads as "[]", and a parse error is printed and yields the items read
			// so far.
			JSONArray jsonArray = new JSONArray(pref.getString(settingKey, "[]"));
			for(int i=0,len=jsonArray.length();i<len;i++){
				favoriteList.add(jsonArray.getString(i));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return favoriteList;
	}

	public static void savaString(Context context,String stateKeyStr,String key, String value) {
		context.getSharedPreferences(stateKeyStr, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void saveInt(String stateKeyStr, String key, int value) {
		if (mcontextWeak != null && mcontextWeak.get() != null) {

			mcontextWeak.get().getSharedPreferences(stateKeyStr, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
		}
	}
	public static void saveStringList(Context context,String settingKey,List<String> stringList){
		SharedPreferences pref = context.getSharedPreferences(settingKey, Context.MODE_PRIVATE);
		
		JSONArray jsonArray = new JSONArray();
		
		for(String str:stringList){
			jsonArray.put(str);
		}
		
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(settingKey, jsonArray.toString());
		// apply() writes in the background, unlike the commit() used by the other writers, which
		// blocks until the write is done.
		editor.apply();
	}
}
