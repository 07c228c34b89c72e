/*
 * Runs the HTTP helper end to end against a local HttpServer that has one context per behaviour: a
 * JSON sum, an array list, a multipart upload, a DES-encrypted exchange and an HTTP 500. Each test
 * sends a request through a CommonCallBack wrapping a recording listener. It then pumps the
 * Robolectric main looper until a callback lands, since results are delivered there. The server is
 * created before and stopped after every test. Toast text is read back from the last broadcast
 * intent. Local failures (bad URL, finishing activity, no network) are expected to reach onFail
 * before the call returns.
 */
package com.wellebex.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.factory.DesDataSecurityFactory;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.listener.IHttpRequestTimeListener;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.RequestParams;
import com.wellebex.net.param.ResponseEntity;
import com.wellebex.net.param.SecurityConfig;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudUtilTest {
	/**
	 * Bean for /sum and /list data: the total and user keys fill it through the setters.
	 */
	public static class Sum {
		private int total;
		private String user;

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}
	}

	/** 记录回调 */
	static class Result<T> implements IHttpRequestListener<T> {
		/**
		 * Either callback sets done, which is what await polls. onSuccess forces kind to "0" so
		 * tests can compare kind the same way for both outcomes.
		 */
		boolean done;
		T data;
		List<T> list;
		String kind;
		String msg;

		@Override
		public void onSuccess(T data, List<T> dataList, String html) {
			done = true;
			this.data = data;
			this.list = dataList;
			this.kind = "0";
		}

		@Override
		public void onFail(String kind, String errMsg) {
			done = true;
			this.kind = kind;
			this.msg = errMsg;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port. The base URL is built from the bound port after
		// start, so no port is hard-coded.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// 求和：body 中 a+b，用户取自请求头 usId；错误码原样返回
		server.createContext("/sum", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				JSONObject in = JSON.parseObject(read(ex.getRequestBody()));
				JSONObject out = new JSONObject();
				// Requests whose User-Agent lacks UCBrowser get kind 4001, so the sum tests pass
				// only if CloudUtil sends that agent.
				if (!ex.getRequestHeaders().getFirst("User-Agent").contains("UCBrowser")) {
					out.put("kind", "4001");
					out.put("msg", "未知终端");
				} else if (in.getIntValue("a") < 0) {
					out.put("kind", "4002");
					out.put("msg", "参数错误");
				} else {
					JSONObject data = new JSONObject();
					data.put("total", in.getIntValue("a") + in.getIntValue("b"));
					data.put("user", ex.getRequestHeaders().getFirst("usId"));
					out.put("kind", "0");
					out.put("msg", "ok");
					out.put("nowTime", "2026-12-17 10:00:00");
					out.put("data", data);
				}
				send(ex, 200, out.toJSONString());
			}
		});
		// 列表：GET 参数 n 决定返回几项
		server.createContext("/list", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				// Expects a query of exactly the form n=<int>. For example, n=3 gives data
				// [{total:1},{total:2},{total:3}] and n=0 gives an empty array.
				int n = Integer.parseInt(ex.getRequestURI().getQuery().replace("n=", ""));
				StringBuilder sb = new StringBuilder("[");
				for (int i = 1; i <= n; i++) {
					sb.append(i > 1 ? "," : "").append("{\"total\":").append(i).append('}');
				}
				// The JDK Headers class normalises keys to an upper-case first letter, so this
				// header leaves as Warnsigns. The header test, which looks for warnsigns,
				// therefore checks that CloudUtil lower-cases names.
				ex.getResponseHeaders().add("warnsigns", "1");
				send(ex, 200, "{\"kind\":\"0\",\"data\":" + sb.append(']') + "}");
			}
		});
		// 上传：返回多段表单中的文本参数与文件(文件名:内容)
		server.createContext("/upload", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				// The body's boundary lines are the Content-Type boundary preceded by two dashes,
				// so splitting on this string isolates the parts.
				String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
				StringBuilder user = new StringBuilder();
				for (String part : read(ex.getRequestBody()).split(boundary)) {
					// Pieces with no blank line between headers and value, such as the empty
					// preamble and the closing "--" tail, are skipped.
					int split = part.indexOf("\r\n\r\n");
					if (split < 0) {
						continue;
					}
					String head = part.substring(0, split);
					// The value runs from after the blank line to two characters before the end,
					// dropping the CRLF that precedes the next boundary.
					String value = part.substring(split + 4, part.length() - 2);
					// Text parts add their value and file parts add filename:value, joined by "|".
					// The upload test's nick followed by its file gives the expected string.
					int file = head.indexOf("filename=\"");
					user.append(user.length() > 0 ? "|" : "")
							.append(file < 0 ? value : head.substring(file + 10, head.indexOf('"', file + 10)) + ":" + value);
				}
				send(ex, 200, "{\"kind\":\"0\",\"data\":{\"user\":\"" + user + "\"}}");
			}
		});
		// 加密通道：请求体与 data 都是 DES 密文
		server.createContext("/secure", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				// A new DES factory uses the resource key, so this exchange works only if
				// CloudUtil encrypts with the same key. For a=5 and b=6 the data string is the
				// cipher of {"total":11}.
				DesDataSecurityFactory des = new DesDataSecurityFactory(null, context);
				JSONObject in = JSON.parseObject(des.decryptionData(read(ex.getRequestBody())));
				String data = des.encryptData("{\"total\":" + (in.getIntValue("a") + in.getIntValue("b")) + "}");
				send(ex, 200, "{\"kind\":\"0\",\"data\":\"" + data + "\"}");
			}
		});
		// Always answers HTTP 500 with a non-JSON body.
		server.createContext("/broken", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				send(ex, 500, "boom");
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// Reads until read returns -1 (or 0) and decodes as UTF-8 so that Chinese values survive.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void send(HttpExchange ex, int status, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes("UTF-8");
		// The declared length is the UTF-8 byte count, which differs from the char count for
		// Chinese messages.
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so posted
	 * callbacks run. On timeout it returns silently and leaves the assertions to fail.
	 */
	private static void await(Result<?> result) throws InterruptedException {
		for (int i = 0; i < 500 && !result.done; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void postsJsonWithHeadersAndParsesTheBeanOnTheMainThread() throws Exception {
		org.json.JSONObject param = new org.json.JSONObject();
		param.put("a", 2);
		param.put("b", 40);
		HashMap<String, String> header = new HashMap<String, String>();
		header.put("usId", "u-7");
		final Thread[] thread = new Thread[1];
		// Captures the thread that runs onSuccess, so the test can require the main looper's
		// thread.
		final Result<Sum> result = new Result<Sum>() {
			@Override
			public void onSuccess(Sum data, List<Sum> dataList, String html) {
				thread[0] = Thread.currentThread();
				super.onSuccess(data, dataList, html);
			}
		};
		// Uses the overload with a header map: usId goes out as a request header and comes back in
		// data.user.
		CloudUtil.ajaxPost(base + "/sum", param, header, context, new CommonCallBack<Sum>(result), Sum.class);
		await(result);
		assertEquals("0", result.kind);
		assertEquals(42, result.data.getTotal());
		assertEquals("u-7", result.data.getUser());
		assertEquals(Looper.getMainLooper().getThread(), thread[0]);
	}

	@Test
	public void anErrorKindReachesOnFailWithMsgAndTimeListenerGetsNowTime() throws Exception {
		org.json.JSONObject param = new org.json.JSONObject();
		param.put("a", -1);
		Result<Sum> result = new Result<Sum>();
		// Uses the overload without headers. a=-1 hits the 4002 branch, and both kind and message
		// must reach onFail and the toast broadcast.
		CloudUtil.ajaxPost(base + "/sum", param, context, new CommonCallBack<Sum>(result), Sum.class);
		await(result);
		assertEquals("4002", result.kind);
		assertEquals("参数错误", toast());

		final String[] time = new String[1];
		param.put("a", 1);
		final Result<Sum> timed = new Result<Sum>();
		// Same request with a=1 through a time-aware listener, whose five-argument onSuccess must
		// receive the envelope's msg and nowTime.
		CloudUtil.ajaxPost(base + "/sum", param, context, new CommonCallBack<Sum>(new IHttpRequestTimeListener<Sum>() {
			@Override
			public void onSuccess(Sum data, List<Sum> dataList, String html, String msg, String nowTime) {
				time[0] = msg + " " + nowTime;
				timed.onSuccess(data, dataList, html);
			}

			@Override
			public void onFail(String kind, String errMsg) {
				timed.onFail(kind, errMsg);
			}
		}), Sum.class);
		await(timed);
		assertEquals("ok 2026-12-17 10:00:00", time[0]);
	}

	@Test
	public void desConfigEncryptsTheBodyAndDecryptsTheData() throws Exception {
		org.json.JSONObject param = new org.json.JSONObject();
		param.put("a", 5);
		param.put("b", 6);
		SecurityConfig config = new SecurityConfig();
		config.setAlgorithm(SecurityConfig.SecurityAlgorithm.DES);
		// The key value is arbitrary, because the DES factory ignores it and uses the resource
		// key.
		config.setKey("unused");
		config.setEncryptRequest(true);
		config.setDecryptResponse(true);
		Result<Sum> result = new Result<Sum>();
		CloudUtil.ajaxPost(base + "/secure", param, context, new CommonCallBack<Sum>(result), Sum.class, config);
		await(result);
		assertEquals(11, result.data.getTotal());
	}

	@Test
	public void getSendsTheParamsAsQueryAndAnArrayComesBackAsList() throws Exception {
		org.json.JSONObject param = new org.json.JSONObject();
		param.put("n", 3);
		Result<Sum> result = new Result<Sum>();
		CloudUtil.ajaxGet(base + "/list", param, context, new CommonCallBack<Sum>(result), Sum.class);
		await(result);
		// Array data leaves the single bean null and fills the list instead, with element 2
		// carrying total 3.
		assertNull(result.data);
		assertEquals(3, result.list.size());
		assertEquals(3, result.list.get(2).getTotal());
	}

	@Test
	public void responseHeaderNamesArriveInLowerCase() throws Exception {
		final Header[][] headers = new Header[1][];
		// A raw response listener with the query in the URL and no bean class. Its ResponseEntity
		// exposes the reply headers.
		CloudUtil.ajaxGet(base + "/list?n=0", context, new IHttpResponseListener() {
			@Override
			public void onResSuccess(ResponseEntity res) {
				headers[0] = res.getHeaderInfo();
			}

			@Override
			public void onResFail(ResponseEntity res) {
				headers[0] = new Header[0];
			}
		}, null);
		for (int i = 0; i < 500 && headers[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		boolean warn = false;
		for (Header h : headers[0]) {
			// Exact, case-sensitive match on the lower-case name and the value 1.
			warn |= "warnsigns".equals(h.getName()) && "1".equals(h.getValue());
		}
		assertTrue(warn);
	}

	@Test
	public void postFileSendsTextAndFileAsMultipart() throws Exception {
		File head = File.createTempFile("head", ".png");
		FileOutputStream out = new FileOutputStream(head);
		out.write("PNG头像".getBytes("UTF-8"));
		out.close();
		RequestParams params = new RequestParams();
		params.put("nick", "张三");
		params.put("file", head, "image/*");
		Result<Sum> result = new Result<Sum>();
		CloudUtil.ajaxPostFile(base + "/upload", params, context, new CommonCallBack<Sum>(result), null, Sum.class);
		await(result);
		assertEquals("张三|" + head.getName() + ":PNG头像", result.data.getUser());
	}

	@Test
	public void transportFailuresAndHttpErrorsGiveKindMinusOne() throws Exception {
		Result<Sum> broken = new Result<Sum>();
		// An HTTP 500 maps to kind "-1", and the generic network message is broadcast.
		CloudUtil.ajaxGet(base + "/broken", context, new CommonCallBack<Sum>(broken), Sum.class);
		await(broken);
		assertEquals("-1", broken.kind);
		assertEquals("网络状况不良，请检查后重试", toast());

		// With the server stopped the connection is refused, which must also give "-1".
		server.stop(0);
		Result<Sum> refused = new Result<Sum>();
		CloudUtil.ajaxGet(base + "/list", context, new CommonCallBack<Sum>(refused), Sum.class);
		await(refused);
		assertEquals("-1", refused.kind);
	}

	@Test
	public void localFailuresCallOnFailAtOnceWithKindMinusOne() {
		Result<Sum> wrongUrl = new Result<Sum>();
		// An unparseable URL: no await follows, so onFail must already have run when ajaxPost
		// returns.
		CloudUtil.ajaxPost("not a url", context, new CommonCallBack<Sum>(wrongUrl), Sum.class);
		assertEquals("-1", wrongUrl.kind);
		assertEquals("请求地址错误", toast());

		// A finishing activity as context also fails at once with "-1".
		Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
		finishing.finish();
		Result<Sum> gone = new Result<Sum>();
		CloudUtil.ajaxPost(base + "/sum", finishing, new CommonCallBack<Sum>(gone), Sum.class);
		assertEquals("-1", gone.kind);

		// Marks every known network type disconnected in the shadow ConnectivityManager, so the
		// connectivity check fails before any request is sent.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		Result<Sum> offline = new Result<Sum>();
		CloudUtil.ajaxPost(base + "/sum", context, new CommonCallBack<Sum>(offline), Sum.class);
		assertEquals("-1", offline.kind);
		assertEquals("网络状况不良，请检查后重试", toast());
	}

	@Test
	public void cancelledRequestsGetNoCallback() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		org.json.JSONObject param = new org.json.JSONObject();
		param.put("n", 1);
		Result<Sum> result = new Result<Sum>();
		CloudUtil.ajaxGet(base + "/list", param, activity, new CommonCallBack<Sum>(result), Sum.class);
		// Cancels right after sending. After 300 ms and an idle main looper, neither callback may
		// have run.
		CloudUtil.cancelRequest(activity);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!result.done);
	}

	/** The session manager hands a kind "-1" or 4xxx message to the app's toast broadcast. */
	private String toast() {
		// Returns the msg extra of the most recent broadcast. With no broadcast sent, get(-1)
		// throws.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return sent.get(sent.size() - 1).getStringExtra("msg");
	}
}
