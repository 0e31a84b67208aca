/*
 * Static HTTP helpers built on HttpURLConnection, each using a 10-second connect and read timeout.
 * SendXML posts an XML body to Config.URL_PAth. SendPost form-encodes a parameter map into the
 * body of a POST to Config.URL_PAth plus a path, sending and refreshing a session cookie kept on
 * DemoApplication. GetSend puts the map into a GET query string, and GetSendUpdate reads the first
 * line of a GET reply. Each returns the body on HTTP 200, null on any other status, and an empty
 * string when an exception is caught.
 */
package com.evvinix.lorvivo.common.http;

import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.util.BUG;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.EncodingUtils;

public class HttpUtil {
	/** 连接公网时 HTTP连接过程最大等待时间 */
	private static int ConnTime = 10000;

	/**
	 * 以XML格式发送对象到 Config.URL_PAth
	 * 
	 * @param xml
	 *            ：xml的字符串
	 * @return ： 成功时为返回的字符串，响应码非200时为null，异常时为空字符串“”；
	 */
	public static String SendXML(String xml) {
		// Stays null unless the server answers 200, which lets callers tell a non-200 reply apart
		// from a failure ("").
		String result = null;
		HttpURLConnection conn = null;
		byte[] data;
		try {

			data = xml.getBytes("UTF-8");

			URL url = new URL(Config.URL_PAth);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(ConnTime);
			conn.setReadTimeout(ConnTime);
			conn.setRequestMethod("POST");


			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
			// The length is the count of UTF-8 bytes, not characters: three Chinese characters
			// encode to 9 bytes.
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));

			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			outStream.close();


			if (conn.getResponseCode() == 200) {
				InputStream in = conn.getInputStream();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Copies the reply in 1024-byte chunks until read returns -1 at end of stream,
				// then decodes all bytes at once as UTF-8, so multi-byte characters split across
				// chunks stay whole.
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = in.read(buffer)) != -1) {
					stream.write(buffer, 0, len);
				}
				result = stream.toString("UTF-8");
				stream.close();

			}
			conn.disconnect();
			return result;

		} catch (Exception e) {
			BUG.LOG("PostXml Send failed！", 3);
			e.printStackTrace();
			return "";

		}
	}

	/**
	 * 发送GET请求
	 * 
	 * @param paMap
	 *            : 传输的键值对HashMap
	 * @param Url
	 *            :连接的地址
	 * @param Encode 
	 * 			 编码方式
	 * @return ：成功时为json字符串，响应码非200时为null，失败为空字符串“”；
	 * @throws Exception
	 */
	public static String GetSend(Map<String, Object> paMap, String Url,String Encode) throws Exception {
		HttpURLConnection conn = null;
		StringBuilder url = new StringBuilder("");
		url.append(Url);

		// A null map sends the bare Url; an empty non-null map appends "?" and the deletion below
		// then removes that "?" again.
		if (paMap != null ) {

			url.append("?");
			// 封包
			for (Map.Entry<String, Object> p : paMap.entrySet()) {
				url.append(p.getKey());
				url.append("=");
				// The cast and URLEncoder run outside the try, so a non-String value or an
				// unsupported Encode name propagates to the caller instead of returning "".
				url.append(URLEncoder.encode((String) p.getValue(), Encode)); // 去编码
				url.append("&");
			}
			// Drops the trailing separator: a map holding a=1 and b="x y" gives "a=1&b=x+y&", then
			// "a=1&b=x+y".
			url.deleteCharAt(url.length() - 1);

		}

		try {

			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(ConnTime);
			conn.setReadTimeout(ConnTime);
			conn.setRequestMethod("GET");
			conn.setDoOutput(false);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
			conn.connect();
			if (conn.getResponseCode() == 200) {
				InputStream in = conn.getInputStream();

				String result = StreamTool.readStr(in);

				return result;
			}
			return null;
		} catch (Exception e) {
			BUG.LOG("acxq  Post Send failed！", 3);
			e.printStackTrace();
			return "";
		} finally {
			// Runs on every exit path, including after the catch has chosen its return value.
			if (conn != null) {
				conn.disconnect();
			}
		}

	}


	/**
	 * 发送Post请求
	 * 
	 * @param paMap
	 *            传输的参数Map<String, Object>使用HashMap
	 * @param path
	 *            传输地址（拼接在 Config.URL_PAth 之后）
	 * @return string :返回json格式字符串
	 */
	public static String SendPost(Map<String, Object> paMap, String path) {

		HttpURLConnection conn = null;
		StringBuilder pai = new StringBuilder("");
		StringBuilder url = new StringBuilder("");
		String result=null;
		url.append(Config.URL_PAth).append(path);

		try {

			// Null and empty maps both skip encoding, leaving pai empty so the POST goes out with
			// a zero-length body.
			if (paMap != null && !paMap.isEmpty()) {

				// 封包
				for (Map.Entry<String, Object> p : paMap.entrySet()) {
					pai.append(p.getKey());
					pai.append("=");
					// A value that is not a String throws ClassCastException here, inside the try,
					// so SendPost logs it and returns "".
					pai.append(URLEncoder.encode((String) p.getValue(), "UTF-8")); // 去编码
					pai.append("&");
				}
				pai.deleteCharAt(pai.length() - 1);
				url.append("?");
			}

			// 打开和URL之间的连接
			byte[] data = pai.toString().getBytes("UTF-8");

			URL postUrl=new URL(Config.URL_PAth+path);

			conn = (HttpURLConnection) postUrl.openConnection();
			conn.setConnectTimeout(ConnTime);
			conn.setReadTimeout(ConnTime);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);

			conn.setRequestProperty("Accept", "application/json, text/javascript, */*; q=0.01");
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8,en-US;q=0.5,en;q=0.3");
			conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:44.0) Gecko/20100101 Firefox/44.0");

			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("X-Requested-With", "XMLHttpRequest");

			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			conn.setRequestProperty("Connection", "Keep-Alive");

			// Sends back the cookie stored from an earlier 200 reply, so requests after the first
			// share one server session.
			if(DemoApplication.getInstance().getsession()!=null){
				conn.setRequestProperty("Cookie",DemoApplication.getInstance().getsession());
			}
			DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

			outputStream.write(data);
			outputStream.flush();
			outputStream.close();
			if (conn.getResponseCode() == 200) {

				// Keeps only the part of the Set-Cookie value before the first ";": "sid=abc;
				// Path=/" stores "sid=abc", replacing any earlier session.
				String cookieVal =conn.getHeaderField("Set-Cookie");
				if(cookieVal!=null && !cookieVal.equals("")) {
					String[] splitCookie = cookieVal.split(";");
					if (splitCookie[0] != null) {
						DemoApplication.getInstance().setsession(splitCookie[0].toString());
					}


				}
				InputStream in = conn.getInputStream();
				// The reply is unzipped only when the server marks it gzip; any other body is read
				// as it arrives.
				if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
					in = new GZIPInputStream(in);
				}
				result = StreamTool.readStr(in);

			}
		} catch (Exception e) {
			BUG.LOG("acxq  Post Send failed！", 3);
			e.printStackTrace();
			return "";
		} finally {

			if (conn != null) {
				conn.disconnect();
			}
		}

		// Reached after the finally block has closed the connection; null here means a non-200
		// status.
		return result;
	}


	/**
	 * 发送立即更新请求（GET）
	 *
	 *
	 * @param Url
	 *            :连接的地址
	 * @return ：成功时为返回内容的第一行，响应码非200时为null，失败为空字符串“”；
	 * @throws Exception
	 */
	public static String GetSendUpdate(String Url) throws Exception {
		HttpURLConnection conn = null;
		String result = null;
		try {

			conn = (HttpURLConnection) new URL(Url).openConnection();
			conn.setConnectTimeout(ConnTime);
			conn.setReadTimeout(ConnTime);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8,en-US;q=0.5,en;q=0.3");
			conn.setRequestProperty("Content-Type", "text/txt; charset=UTF-8");

			if (conn.getResponseCode() == 200) {
				InputStream in = conn.getInputStream();
				// Only the first line of the body is read, decoded as GB2312. An empty body makes
				// readLine return null, and the resulting exception is caught and turned into "".
				BufferedReader reader = new BufferedReader(new InputStreamReader(in,"GB2312"));
				String line = reader.readLine();
				byte[] temp = line.getBytes("utf-8");
				result = EncodingUtils.getString(temp, "utf-8");
			}
			return result;

		} catch (Exception e) {
			BUG.LOG("acxq  Post Send failed！", 3);
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

	}
}
