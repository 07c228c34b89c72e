/*
 * Collects text fields and files in insertion order and writes them as a request body.
 * getContentType and writeTo both switch on whether any file was added, so the body always matches
 * the declared type. With no files the body is URL-encoded text. With files it is one multipart
 * part for each text field, then one for each file, closed by the final boundary.
 */
package com.wellebex.asynchttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：文本参数按表单编码，含文件时按 multipart/form-data 发送
 */
public class RequestParams {
	private static final String BOUNDARY = "----WellebexFormBoundary7MA4YWxkTrZu0gW";

	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();
	private final Map<String, String> fileTypes = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		// Null keys or values are dropped silently. A repeated key replaces the earlier value but
		// keeps its first position.
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	public void put(String key, File file, String contentType) {
		if (key != null && file != null) {
			files.put(key, file);
			// A null contentType is stored as is and later written as application/octet-stream.
			fileTypes.put(key, contentType);
		}
	}

	/** URL 编码后的文本参数 (a=1&b=2) */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Example: a=1 then b=x y gives a=1&b=x+y.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (IOException ignore) {
		}
		return sb.toString();
	}

	String getContentType() {
		return files.isEmpty() ? "application/x-www-form-urlencoded" : "multipart/form-data; boundary=" + BOUNDARY;
	}

	void writeTo(OutputStream out) throws IOException {
		if (files.isEmpty()) {
			out.write(getParamString().getBytes("UTF-8"));
			return;
		}
		for (Map.Entry<String, String> e : params.entrySet()) {
			writeLine(out, "--" + BOUNDARY);
			writeLine(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"");
			writeLine(out, "");
			writeLine(out, e.getValue());
		}
		for (Map.Entry<String, File> e : files.entrySet()) {
			String type = fileTypes.get(e.getKey());
			writeLine(out, "--" + BOUNDARY);
			writeLine(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + e.getValue().getName() + "\"");
			writeLine(out, "Content-Type: " + (type == null ? "application/octet-stream" : type));
			writeLine(out, "");
			InputStream in = new FileInputStream(e.getValue());
			try {
				byte[] buf = new byte[4096];
				// Stops once read returns no bytes, that is -1 at end of file.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			// Ends the file part with CRLF before the next boundary line.
			writeLine(out, "");
		}
		// The trailing -- marks the last boundary of the multipart body.
		writeLine(out, "--" + BOUNDARY + "--");
	}

	private static void writeLine(OutputStream out, String line) throws IOException {
		out.write((line + "\r\n").getBytes("UTF-8"));
	}
}
