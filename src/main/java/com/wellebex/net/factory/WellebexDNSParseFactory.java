/*
 * Replaces the host of a request URL with an IP address from an HTTP DNS service. isDNSParseOn
 * reads a boolean resource and treats a missing resource as off. getParsedUrl appends the host to
 * the configured server address and reads the first response line. It keeps the text before the
 * first semicolon, comma or whitespace and puts it in place of the host if it has IPv4 shape. Any
 * failure, including a timeout, returns the URL unchanged.
 */
package com.wellebex.net.factory;

import android.content.Context;
import android.util.Log;

import com.wellebex.net.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * HTTP DNS 解析：开关为 wellebex_app_net_dns_switch，解析服务地址为 wellebex_app_net_dns_server(后接域名)
 */
public class WellebexDNSParseFactory {
	private static final String LOG_TAG = WellebexDNSParseFactory.class.getSimpleName();
	private static final Pattern IP = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");
	/**
	 * In milliseconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 3000;

	public static boolean isDNSParseOn(Context context) {
		try {
			return context.getResources().getBoolean(R.bool.wellebex_app_net_dns_switch);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 把 url 中的 host 换成解析服务返回的第一个IP；解析不到时返回原 url
	 */
	public static String getParsedUrl(Context context, String url, String host) {
		// A host that is already an IP needs no lookup.
		if (host == null || IP.matcher(host).matches()) {
			return url;
		}
		HttpURLConnection conn = null;
		try {
			String server = context.getResources().getString(R.string.wellebex_app_net_dns_server);
			conn = (HttpURLConnection) new URL(server + host).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line = reader.readLine();
			reader.close();
			// 返回形如 "ip1;ip2,ttl"
			String ip = line == null ? null : line.trim().split("[;,\\s]")[0];
			if (ip != null && IP.matcher(ip).matches()) {
				// Only the first occurrence of host is replaced. If host is not in url, index is
				// -1 and substring throws, and the catch then returns the original url.
				int index = url.indexOf(host);
				return url.substring(0, index) + ip + url.substring(index + host.length());
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return url;
	}
}
