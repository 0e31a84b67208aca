/*
 * String helpers: percent-style escape and unescape, lenient number parsing with a default,
 * charset reinterpretation, entity and backslash replacement, integer and JSON checks, a short
 * toast and host extraction.
 */
package com.zalrerex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtil {

	/**
	 * 得到字符串扩展名
	 * 
	 * @param filename
	 * @return
	 */
	public static String getExtension(String filename) {
		if (TextUtils.isEmpty(filename)) {
			return null;
		}
		if (filename.lastIndexOf(".") < 0) {
			return "";
		}
		return filename.substring(filename.lastIndexOf("."), filename.length());
	}


	/**
	 * Inverse of escape: "%uXXXX" takes exactly four hex digits and "%XX" takes two. Text between
	 * escapes is copied unchanged, so "a%20b%u4e2d" gives "a b" followed by U+4E2D.
	 */
	public static String unescape(String src) {
		StringBuffer tmp = new StringBuffer();
		tmp.ensureCapacity(src.length());
		int lastPos = 0, pos = 0;
		char ch;
		while (lastPos < src.length()) {
			pos = src.indexOf("%", lastPos);
			if (pos == lastPos) {
				try {
					if (src.charAt(pos + 1) == 'u') {
						ch = (char) Integer
								.parseInt(src.substring(pos + 2, pos + 6), 16);
						tmp.append(ch);
						lastPos = pos + 6;
					} else {
						ch = (char) Integer
								.parseInt(src.substring(pos + 1, pos + 3), 16);
						tmp.append(ch);
						lastPos = pos + 3;
					}
				} catch (RuntimeException e) {
					// A "%" that does not start a complete escape is copied as is.
					tmp.append('%');
					lastPos = pos + 1;
				}
			} else {
				// There is no further "%", so the rest is copied and the loop ends.
				if (pos == -1) {
					tmp.append(src.substring(lastPos));
					lastPos = src.length();
				} else {
					tmp.append(src.substring(lastPos, pos));
					lastPos = pos;
				}
			}
		}
		return tmp.toString();
	}

	public static String escape(String src) {
		int i;
		char j;
		StringBuffer tmp = new StringBuffer();
		tmp.ensureCapacity(src.length() * 6);
		for (i = 0; i < src.length(); i++) {
			j = src.charAt(i);
			// Letters and digits pass through, including non-ASCII ones, since the Character
			// checks are Unicode-wide.
			if (Character.isDigit(j) || Character.isLowerCase(j)
					|| Character.isUpperCase(j))
				tmp.append(j);
			else if (j < 256) {
				tmp.append("%");
				// Pads to two digits, so '\n' becomes "%0a" and ' ' becomes "%20".
				if (j < 16)
					tmp.append("0");
				tmp.append(Integer.toString(j, 16));
			} else {
				// Characters from 256 up get the %u prefix, so U+4E2D gives "%u4e2d".
				tmp.append("%u");
				if (j < 0x1000)
					tmp.append("0");
				tmp.append(Integer.toString(j, 16));
			}
		}
		return tmp.toString();
	}

	/**
	 * A null or empty val, or a value that fails to parse, returns defval; getInt, getLong and
	 * getDouble behave the same way.
	 */
	public static float getFloat(String val, float defval) {
		try {
			if (TextUtils.isEmpty(val)) {
				return defval;
			}
			return Float.parseFloat(val);
		} catch (Exception ex) {
			return defval;
		}
	}

	public static int getInt(String val, int defval) {
		try {
			if (TextUtils.isEmpty(val)) {
				return defval;
			}
			return Integer.parseInt(val);
		} catch (Exception ex) {
			return defval;
		}
	}

	public static long getLong(String val, long defval) {
		try {
			if (TextUtils.isEmpty(val)) {
				return defval;
			}
			return Long.parseLong(val);
		} catch (Exception ex) {
			return defval;
		}
	}

	public static double getDouble(String val, double defval) {
		try {
			if (TextUtils.isEmpty(val)) {
				return defval;
			}
			return Double.parseDouble(val);
		} catch (Exception ex) {
			return defval;
		}
	}

	/**
	 * ISO8859-1转换为gb2312
	 * @param val
	 * @return 
	 */
	public static String isoToGB(String val) {
		String out = null;
		try {
			// The bytes of val under ISO-8859-1 are read back as GB2312. Any exception, including
			// one from a null val, leaves the result null.
			out = (new String(val.getBytes("ISO_8859_1"), "GB2312"));
		} catch (Exception e) {

		}
		return out;
	}

	/**
	 * 将iso8859-1 转utf8
	 * 
	 * @param val
	 * @return
	 */
	public static String isoToUTF(String val) {
		String out = null;
		try {

			out = (new String(val.getBytes("ISO_8859_1"), "UTF-8"));
		} catch (Exception e) {

		}
		return out;
	}

	/**
	 * 替换特殊的字符
	 * 
	 * @param src
	 * @return
	 */
	public static String changeChar(String src) {
		src = src.replaceAll("&#38;", "&");
		src = src.replaceAll("&amp;", "&");
		src = src.replaceAll("&#38;", "&");
		src = src.replaceAll("&lt;", "<");
		src = src.replaceAll("&gt;", ">");
		return src;
	}

	/**
	 * 替換特殊的字符
	 * 
	 * @param src
	 * @return
	 */
	public static String changeBackSlash(String src) {
		// Each backslash is doubled, then every newline becomes a space; carriage returns are
		// untouched.
		src = src.replace("\\", "\\\\");
		src = src.replaceAll("\n", " ");
		return src;
	}
	
	public static boolean isInteger(String str){
		// Allows an optional sign followed by digits only, so "-12" passes while "1.0" and ""
		// fail.
		Pattern pattern = Pattern.compile("^[+-]?[0-9]+$"); 
		return pattern.matcher(str).find(); 
	}
	
	public static boolean isJson(String str){
		if(TextUtils.isEmpty(str)){
			return false;
		}

		try{
			// Only a JSON object passes; an array string such as "[1]" fails.
			new JSONObject(str);
		}catch(Exception e){
			return false;
		}

		return true;
	}
	
	/**
	 * 显示提示，须在ui线程调用
	 * @param contexts
	 * @param tipStr
	 */
	public static void tip(Context contexts, String tipStr){
		Toast.makeText(contexts, tipStr, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 提取url中"://"之后到".com"为止的部分
	 * @param url
	 * @return 主机名，url为空或不含"://"时返回空串
	 */
	public static String getHost(String url) {
		if(TextUtils.isEmpty(url) || url.indexOf("://") < 0){
			return "";
		}
		String startStr = "://";
		String endStr = ".com";
		if (url.indexOf(endStr) < 0) {
			return "";
		}
		// Returns the text from just after the first "://" through the end of the first ".com",
		// including ".com" itself.
		return url.substring(url.indexOf(startStr) + startStr.length(), url.indexOf(endStr) + endStr.length());
	}
}
