/*
 * Thin static wrappers over SharedPreferences. Booleans live in one fixed file named by SP_NAME,
 * while the string and list methods use their key parameter as the file name. The list methods
 * also use that same key as the entry inside the file and store the list as one JSON array string.
 * Every write uses commit except saveStringList, which uses apply.
 */
package com.evvinix.lorvivo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SharedPreferencesUtil {

	/**
	 * Keys kept for callers of this class; none of the shown methods reads them itself.
	 */
	public static String SP_LIVEROOM_CHECK = "sp_liveRoom_check";
	public static String SP_LIVEROOM_IDLIST = "sp_liveRoom_idList";
	public static String SP_LIVEROOM_NAMELIST = "sp_liveRoom_nameList";

	public static String SP_LIVECOURSE_CHECK = "sp_liveCourse_check";
	public static String SP_LIVECOURSE_IDLIST = "sp_liveCourse_idList";
	public static String SP_LIVECOURSE_NAMELIST = "sp_liveCourse_nameList";

	public static String SP_PLAYBACKROOM_CHECK = "sp_playbackRoom_check";
	public static String SP_PLAYBACKROOM_IDLIST = "sp_playbackRoom_idList";

	public static String SP_PLAYBACKCOURSE_CHECK = "sp_playbackCourse_check";
	public static String SP_PLAYBACKCOURSE_IDLIST = "sp_playbackCourse_idList";

	public static String SP_LIVEROOM_GUIDE = "sp_liveRoom_Guide";

	/** SP_NAME 名称 */
	private static String SP_NAME = "SP_NAME";

	/**
	 * 保存Boolean数据
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveBoolean(Context context, String key, boolean value){
		SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously, so the value is on disk when this returns.
		preferences.edit().putBoolean(key, value).commit();
	}
	public static boolean getBoolean(Context context, String key){
		SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// An unsaved flag reads as true, so callers see true until false is saved explicitly.
		return preferences.getBoolean(key, true);
	}

	/**
	 * 保存字符串到指定的 SharedPreferences 文件
	 * 
	 * @param ctx
	 * @param key
	 *            SharedPreferences 文件名
	 * @param map
	 *            键
	 * @param locaLanguage
	 *            值
	 */
	public static void savaString(Context ctx, String key, String map,
								  String locaLanguage) {
		SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
		// Here key names the file and map names the entry, so one key value can hold many entries.
		sp.edit().putString(map, locaLanguage).commit();
	}

	/**
	 * 从指定的 SharedPreferences 文件移除一个键
	 * 
	 * @param ctx
	 * @param key
	 *            SharedPreferences 文件名
	 * @param map
	 *            键
	 */
	public static void removeString(Context ctx, String key, String map) {
		SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
		sp.edit().remove(map).commit();

	}

	/**
	 * 从指定的 SharedPreferences 文件读取字符串
	 * 
	 * @param ctx
	 * @param key
	 *            SharedPreferences 文件名
	 * @param map
	 *            键
	 */
	public static String getString(Context ctx, String key, String map) {
		SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
		// A missing entry reads as an empty string, not null.
		return sp.getString(map, "");
	}

	/**
	 * 将数组保存到SharedPreferences 中
	 * @param context
	 * @param key
	 * @param nameList
	 */
	public static void saveStringList(Context context, String key, List<String> nameList){
		SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		JSONArray jsonArray = new JSONArray();
		// nameList must be non-null; an empty list is stored as "[]".
		for (String str : nameList) {
			jsonArray.put(str);
		}
		SharedPreferences.Editor editor = prefs.edit();
		// Example: the list a, b is stored as the text ["a","b"] under the entry key, inside the
		// file also named key.
		editor.putString(key, jsonArray.toString());
		// apply writes asynchronously, unlike the commit used by the other setters.
		editor.apply();
	}

	/**
	 * 从SP 中获取数组
	 * @param context
	 * @param key
	 * @return
	 */
	public static List<String> getStringList(Context context, String key){
		SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		List<String> tempList = new ArrayList<>();
		try {
			// A missing entry falls back to "[]" and gives an empty list. Malformed JSON is
			// logged, and the list keeps whatever was read before the error.
			JSONArray array = new JSONArray(prefs.getString(key, "[]"));
			for (int i = 0, size = array.length(); i < size; i++) {
				String str = array.getString(i);
				tempList.add(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempList;
	}
}
