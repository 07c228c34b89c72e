package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Stand-in for the hospital back end (the UDB user centre and the HAL business services) that the
 * app's request managers call over HTTP. JDK com.sun.net.httpserver and fastjson; state in memory,
 * seeded from stubs/server/data/&lt;module&gt;.json.
 *
 * <pre>
 * Envelope of every reply (HTTP 200, application/json;charset=utf-8), read by the app's JsonParser:
 *   {"kind":    "0" on success, else an error code as a string ("3009", "4001", ...),
 *    "msg":     text for the user,
 *    "data":    an object, an array or null,
 *    "nowTime": "yyyy-MM-dd HH:mm:ss"}
 *   Response header "warnsigns: 1" asks the app to refresh its token.
 *
 * Routes (POST or GET):  /udb/auth/{svc}/{sub}, /udb/bus/{svc}/{sub}, /hal/rest/{svc}/{sub}
 *   e.g. /udb/auth/60032/100; each (prefix, svc, sub) has one endpoint.
 *   Web pages the app loads in its web views: /hal/web/{page}/{sub} (an endpoint returning a Page).
 *   Images the app loads by URL: /hal/img/{kind}/{sub} (a Page of image bytes).
 *   GET /sms?phone=...  gives the last SMS code "sent" to that phone ({"phone", "code"}).
 * Requests: headers accessToken/usId/unicode carry the session; the body is the JSON the app posts
 *   (for GET the query parameters).
 * Session codes (as WellebexSessionManager reads them): 3010 no session, 3009 session lost,
 *   3014 signed in elsewhere (the app logs in anonymously and replays); 3003 needs a real login;
 *   3007 refresh token no longer valid; 3016 an image code is needed first (login, after wrong passwords).
 * </pre>
 *
 * Start: {@code new HospitalServer(port).start()} / {@code stop()}, or {@code main [port]}.
 * Each module adds its endpoints in a class of its own, registered by one line in the constructor.
 */
public class HospitalServer {
	public static final int DEFAULT_PORT = 18090;

	/** An endpoint: returns the reply's data, or throws {@link Fail}. */
	public interface Endpoint {
		Object handle(Call call) throws Exception;
	}

	/** An error reply: kind and message go into the envelope. */
	public static class Fail extends RuntimeException {
		public final String kind;

		public Fail(String kind, String msg) {
			super(msg);
			this.kind = kind;
		}
	}

	/** An endpoint's reply that is a web page (or an image): written as it is instead of the envelope. */
	public static class Page {
		public final String html;
		final byte[] bytes;
		final String type;

		public Page(String html) {
			this(html, html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
		}

		/** An image: its bytes and content type, e.g. "image/png". */
		public Page(byte[] bytes, String type) {
			this(null, bytes, type);
		}

		private Page(String html, byte[] bytes, String type) {
			this.html = html;
			this.bytes = bytes;
			this.type = type;
		}
	}

	/** One request as the endpoints see it. */
	public static class Call {
		public final HospitalServer server;
		public final String prefix, svc, sub, method;
		public final Headers headers;
		/** The posted JSON (or query/form parameters). */
		public final JSONObject body;
		boolean warn;

		Call(HospitalServer server, String prefix, String svc, String sub, String method, Headers headers, JSONObject body) {
			this.server = server;
			this.prefix = prefix;
			this.svc = svc;
			this.sub = sub;
			this.method = method;
			this.headers = headers;
			this.body = body;
		}

		public String header(String name) {
			String value = headers.getFirst(name);
			return value == null ? "" : value;
		}

		/** The caller's session (anonymous or real); fails with the session codes. */
		public JSONObject session() {
			return server.users.session(this);
		}

		/** The logged-in user's record; fails with 3003 for an anonymous session. */
		public JSONObject user() {
			return server.users.user(this);
		}
	}

	final int port;
	private HttpServer http;
	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	private final Map<String, JSONObject> lastBodies = new HashMap<String, JSONObject>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Random random = new Random();
	final UserEndpoints users;

	public HospitalServer(int port) {
		this.port = port;
		// one line per module
		users = new UserEndpoints(this);
		new UserCenterEndpoints(this);
		new MainEndpoints(this);
		new PatientEndpoints(this);
		new FeeEndpoints(this);
		new PayEndpoints(this);
		new HosEndpoints(this);
		new HosNaviEndpoints(this);
		new RegisterEndpoints(this);
		new MenuEndpoints(this);
		new MessageEndpoints(this);
		new SearchEndpoints(this);
		new WikiEndpoints(this);
		new IguideEndpoints(this);
		new GravidaEndpoints(this);
		new InterrogationnetEndpoints(this);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new HospitalServer(port).start();
		System.out.println("HospitalServer on http://127.0.0.1:" + port);
	}

	public HospitalServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.start();
		return this;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** Registers the endpoint of (prefix "udb/auth" | "udb/bus" | "hal/rest", svc, sub). */
	public void on(String prefix, String svc, String sub, Endpoint endpoint) {
		routes.put(prefix + "/" + svc + "/" + sub, endpoint);
	}

	/** Seed data of a module (stubs/server/data/&lt;module&gt;.json; empty when absent). */
	public JSONObject seed(String module) {
		File file = new File(System.getProperty("stubserver.data", "stubs/server/data"), module + ".json");
		try {
			return file.exists() ? JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
		} catch (IOException e) {
			throw new IllegalStateException(file + ": " + e.getMessage());
		}
	}

	/** An array of a module's seed data (empty when absent). */
	public static JSONArray array(JSONObject seed, String key) {
		JSONArray array = seed.getJSONArray(key);
		return array == null ? new JSONArray() : array;
	}

	/** The rows whose key holds the value. */
	public static List<JSONObject> select(JSONArray array, String key, long value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (Object o : array) {
			if (((JSONObject) o).getLongValue(key) == value) {
				found.add((JSONObject) o);
			}
		}
		return found;
	}

	/** The first row whose key holds the value; else fails with 4004 "&lt;what&gt;不存在". */
	public static JSONObject find(JSONArray array, String key, long value, String what) {
		List<JSONObject> found = select(array, key, value);
		if (found.isEmpty()) {
			throw new Fail("4004", what + "不存在: " + value);
		}
		return found.get(0);
	}

	/** {list: page pageNo (from 1) of size rows, total}. */
	public static JSONObject page(List<?> all, int pageNo, int size) {
		int from = Math.min(all.size(), Math.max(0, pageNo - 1) * size);
		JSONObject res = new JSONObject(true);
		res.put("list", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
		res.put("total", all.size());
		return res;
	}

	/** The body of the last request to a route (for tests). */
	public synchronized JSONObject lastBody(String prefix, String svc, String sub) {
		return lastBodies.get(prefix + "/" + svc + "/" + sub);
	}

	/** Forgets every session, as after a restart of the real server. */
	public synchronized void clearSessions() {
		users.clearSessions();
	}

	/** "Sends" an SMS code to a phone: keeps it, prints it and returns it. */
	public synchronized String sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[SMS] " + phone + " <- " + code);
		return code;
	}

	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/**
	 * Decrypts a login field the app DES-encrypted (DES/CBC/PKCS5Padding, Base64, the app's key and
	 * IV from res/values/wellebex_net.xml). A value that is not such a cipher text comes back as it is.
	 */
	public String decrypt(String value) {
		if (value == null || value.isEmpty()) {
			return value;
		}
		try {
			String res = new String(Files.readAllBytes(new File(System.getProperty("stubserver.res",
					"src/main/res/values/wellebex_net.xml")).toPath()), StandardCharsets.UTF_8);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(resString(res, "wellebex_app_net_des_key"))),
					new IvParameterSpec(resString(res, "wellebex_app_net_des_iv")));
			return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return value;
		}
	}

	private static byte[] resString(String res, String name) {
		Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(res);
		if (!m.find()) {
			throw new IllegalStateException(name);
		}
		return m.group(1).getBytes(StandardCharsets.UTF_8);
	}

	private synchronized void exchange(HttpExchange ex) throws IOException {
		String kind = "0", msg = "";
		Object data = null;
		Call call = null;
		try {
			JSONObject body = parseBody(ex);
			String path = ex.getRequestURI().getPath();
			if (path.equals("/sms")) {
				String code = smsCodes.get(body.getString("phone"));
				if (code == null) {
					throw new Fail("4004", "没有发给该手机的验证码");
				}
				JSONObject sms = new JSONObject(true);
				sms.put("phone", body.getString("phone"));
				sms.put("code", code);
				data = sms;
			} else {
				String[] parts = path.replaceAll("^/+|/+$", "").split("/");
				if (parts.length != 4 || !routes.containsKey(path.replaceAll("^/+|/+$", ""))) {
					throw new Fail("4004", "接口不存在: " + path);
				}
				call = new Call(this, parts[0] + "/" + parts[1], parts[2], parts[3], ex.getRequestMethod(), ex.getRequestHeaders(), body);
				lastBodies.put(call.prefix + "/" + call.svc + "/" + call.sub, body);
				data = routes.get(call.prefix + "/" + call.svc + "/" + call.sub).handle(call);
			}
		} catch (Fail f) {
			kind = f.kind;
			msg = f.getMessage();
		} catch (Exception e) {
			kind = "5000";
			msg = "服务器内部错误: " + e;
		}
		JSONObject envelope = new JSONObject(true);
		envelope.put("kind", kind);
		envelope.put("msg", msg);
		envelope.put("data", data);
		envelope.put("nowTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		byte[] out = data instanceof Page ? ((Page) data).bytes
				: JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", data instanceof Page ? ((Page) data).type : "application/json;charset=utf-8");
		if (call != null && call.warn) {
			ex.getResponseHeaders().set("warnsigns", "1");
		}
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** Query parameters, then the posted JSON object, form fields or multipart parts. */
	private static JSONObject parseBody(HttpExchange ex) throws IOException {
		JSONObject body = new JSONObject(true);
		putForm(body, ex.getRequestURI().getRawQuery());
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (text.startsWith("{")) {
			body.putAll(JSON.parseObject(text));
		} else if (type.startsWith("multipart")) {
			putParts(body, bytes.toByteArray(), "--" + type.replaceAll(".*boundary=", ""));
		} else {
			putForm(body, text);
		}
		return body;
	}

	/** The parts of a multipart body: a file part as its bytes, any other part as its text. */
	private static void putParts(JSONObject body, byte[] bytes, String boundary) {
		String all = new String(bytes, StandardCharsets.ISO_8859_1);
		for (String part : all.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (head < 0 || part.length() < head + 6 || !name.find()) {
				continue;
			}
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			body.put(name.group(1), part.substring(0, head).contains("filename=") ? value : new String(value, StandardCharsets.UTF_8));
		}
	}

	private static void putForm(JSONObject body, String form) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				body.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}
}
