package stubserver.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM server the app's IM SDK (com.netease.nimlib) links to, and for its file store.
 * State in memory, seeded from stubs/server/data/im.json (app key, bucket, accounts with tokens).
 *
 * <pre>
 * HTTP on httpPort (default 18091):
 *   GET  /lbs/getLink?...&k=appKey     {"link": ["127.0.0.1:linkPort"]}; a wrong app key gets {"error": 403}
 *   POST /nos/{bucket}/{obj}            the file's bytes; header x-nos-token must be a token this server
 *                                       issued for that bucket and object, else 403
 *   GET  /nos/{bucket}/{obj}            the stored file (header "Range: bytes=N-" gives 206 and the rest), else 404
 *   POST /im/post {"from","to","text"}  sends a text message as "from" (e.g. the doctor) to "to";
 *                                       with "attach" (JSON text) instead of "text", a custom message
 * Link on linkPort (default 18092), TCP frames: 4-byte big-endian length, then service (1 byte),
 * command (1), serial (4), code (2), body. Body values: varint (7 bits a byte, low first), string =
 * varint length + UTF-8, properties = varint count + (varint key, string value) each.
 *   2:2 login    {1 appKey, 2 account, 3 token, 4 client type} -> 200, or 302 wrong account or token;
 *                a login replaces (kicks) a connection of the same account and client type
 *   2:3 logout   -> 200, then the link closes
 *   2:5 push     kicked: varint client type of the new login, varint reason (1)
 *   2:8 kick     {1 client type} logs out the account's other connections of that type -> names of kicked types
 *   4:6 tokens   {1 count} -> list of properties {1 bucket, 2 token, 3 object, 4 expiry ms}
 *   6:5 send     message properties {1 uuid, 2 from, 3 to, 4 type, 5 text, 6 attachment, 7 time, 8 ext, 9 session type}
 *                -> string: the server time given to the message; pushed to "to" as 6:1 with serial 0
 *   6:1 history  {1 other account, 2 from time, 3 to time (0 = now), 4 limit} -> list of messages, newest first
 * Every request but login needs a logged-in link (else 403).
 * </pre>
 */
public class ImServer {
	public static final int DEFAULT_HTTP_PORT = 18091;
	public static final int DEFAULT_LINK_PORT = 18092;

	private final int httpPort, linkPort;
	private final String appKey, bucket;
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final List<Map<Integer, String>> messages = new ArrayList<Map<Integer, String>>();
	// Issued upload tokens outlive a restart, as a real server's token store would.
	private static final Map<String, String> uploadTokens = new HashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, Integer> downloads = new HashMap<String, Integer>();
	private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
	private static volatile ImServer current;
	private HttpServer http;
	private ServerSocket link;
	private long lastTime;

	public ImServer(int httpPort, int linkPort) {
		this.httpPort = httpPort;
		this.linkPort = linkPort;
		File file = new File(System.getProperty("stubserver.data", "stubs/server/data"), "im.json");
		JSONObject seed;
		try {
			seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(file + ": " + e.getMessage());
		}
		appKey = seed.getString("appKey");
		bucket = seed.getString("bucket");
		JSONArray list = seed.getJSONArray("accounts");
		for (int i = 0; i < list.size(); i++) {
			accounts.put(list.getJSONObject(i).getString("accid"), list.getJSONObject(i).getString("token"));
		}
	}

	public static void main(String[] args) throws IOException {
		new ImServer(DEFAULT_HTTP_PORT, DEFAULT_LINK_PORT).start();
		System.out.println("ImServer on http://127.0.0.1:" + DEFAULT_HTTP_PORT + ", link 127.0.0.1:" + DEFAULT_LINK_PORT);
	}

	public ImServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		http.createContext("/", this::exchange);
		http.start();
		link = new ServerSocket();
		link.setReuseAddress(true);
		link.bind(new InetSocketAddress("127.0.0.1", linkPort));
		Thread acceptor = new Thread(this::accept, "im-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		current = this;
		return this;
	}

	/** The last started server, e.g. for the hospital server's IM-account endpoint; null before any start. */
	public static ImServer current() {
		return current;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		if (link != null) {
			try {
				link.close();
			} catch (IOException e) {
			}
			link = null;
		}
		dropLinks();
	}

	/** Closes every client link, as a network failure would. */
	public void dropLinks() {
		for (Conn conn : conns) {
			conn.close();
		}
	}

	/** The IM token of an account (null when unknown), as the hospital server hands it out. */
	public synchronized String token(String account) {
		return accounts.get(account);
	}

	/** Adds an account, or gives an existing one a new token. */
	public synchronized void putAccount(String account, String token) {
		accounts.put(account, token);
	}

	/** Sends a text message as {@code from} (e.g. the doctor) to {@code to}; returns its server time. */
	public long post(String from, String to, String text, String remoteExtJson) {
		return post(from, to, "0", text, null, remoteExtJson);
	}

	/**
	 * Sends a custom message (type 100) whose attachment is {@code attachJson}, e.g. the doctor's
	 * video invitation {"event":5001,"data":{"roomNo":"..."}}; returns its server time.
	 */
	public long postCustom(String from, String to, String attachJson) {
		return post(from, to, "100", null, attachJson, null);
	}

	private long post(String from, String to, String type, String text, String attachJson, String remoteExtJson) {
		Map<Integer, String> msg = new HashMap<Integer, String>();
		msg.put(1, UUID.randomUUID().toString().replace("-", ""));
		msg.put(2, from);
		msg.put(3, to);
		msg.put(4, type);
		if (text != null) {
			msg.put(5, text);
		}
		if (attachJson != null) {
			msg.put(6, attachJson);
		}
		if (remoteExtJson != null) {
			msg.put(8, remoteExtJson);
		}
		msg.put(9, "0");
		return deliver(msg);
	}

	/** Messages between two accounts, oldest first (for tests). */
	public synchronized List<Map<Integer, String>> conversation(String a, String b) {
		List<Map<Integer, String>> out = new ArrayList<Map<Integer, String>>();
		for (Map<Integer, String> m : messages) {
			if ((a.equals(m.get(2)) && b.equals(m.get(3))) || (b.equals(m.get(2)) && a.equals(m.get(3)))) {
				out.add(m);
			}
		}
		return out;
	}

	/** A stored file ("bucket/obj"), null when absent. */
	public synchronized byte[] file(String key) {
		return files.get(key);
	}

	/** Stores a file as an earlier upload would have. */
	public synchronized void putFile(String key, byte[] data) {
		files.put(key, data);
	}

	/** How many GET requests a stored or missing file ("bucket/obj") has had. */
	public synchronized int downloads(String key) {
		return downloads.getOrDefault(key, 0);
	}

	/** Accounts with a logged-in link. */
	public List<String> online() {
		List<String> out = new ArrayList<String>();
		for (Conn conn : conns) {
			if (conn.account != null) {
				out.add(conn.account);
			}
		}
		return out;
	}

	private long deliver(Map<Integer, String> msg) {
		long time;
		synchronized (this) {
			// Server times are unique and rising, so history pages never split a time.
			time = Math.max(System.currentTimeMillis(), lastTime + 1);
			lastTime = time;
			msg.put(7, String.valueOf(time));
			messages.add(msg);
		}
		List<Map<Integer, String>> one = new ArrayList<Map<Integer, String>>();
		one.add(msg);
		byte[] body = records(one);
		for (Conn conn : conns) {
			if (msg.get(3).equals(conn.account)) {
				conn.send(6, 1, 0, 200, body);
			}
		}
		return time;
	}

	// ---- HTTP: LBS, file store, posting as the doctor ----

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			byte[] in = readAll(ex.getRequestBody());
			if (path.equals("/lbs/getLink")) {
				Map<String, String> params = new HashMap<String, String>();
				for (String pair : query == null ? new String[0] : query.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						params.put(pair.substring(0, eq), pair.substring(eq + 1));
					}
				}
				JSONObject reply = new JSONObject();
				if (appKey.equals(params.get("k"))) {
					reply.put("link", new JSONArray().fluentAdd("127.0.0.1:" + linkPort));
				} else {
					reply.put("error", 403);
				}
				send(ex, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8), null);
			} else if (path.startsWith("/nos/") && ex.getRequestMethod().equals("POST")) {
				String key = path.substring(5);
				synchronized (this) {
					String token = ex.getRequestHeaders().getFirst("x-nos-token");
					if (token == null || !key.equals(uploadTokens.get(token))) {
						send(ex, 403, "{\"error\":403}".getBytes(StandardCharsets.UTF_8), null);
						return;
					}
					uploadTokens.remove(token);
					files.put(key, in);
				}
				send(ex, 200, ("{\"offset\":" + in.length + "}").getBytes(StandardCharsets.UTF_8), null);
			} else if (path.startsWith("/nos/")) {
				byte[] file;
				synchronized (this) {
					file = files.get(path.substring(5));
					downloads.merge(path.substring(5), 1, Integer::sum);
				}
				if (file == null) {
					send(ex, 404, new byte[0], null);
					return;
				}
				String range = ex.getRequestHeaders().getFirst("Range");
				if (range != null && range.startsWith("bytes=")) {
					int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
					byte[] rest = new byte[Math.max(0, file.length - from)];
					System.arraycopy(file, Math.min(from, file.length), rest, 0, rest.length);
					send(ex, 206, rest, "application/octet-stream");
				} else {
					send(ex, 200, file, "application/octet-stream");
				}
			} else if (path.equals("/im/post")) {
				JSONObject body = JSON.parseObject(new String(in, StandardCharsets.UTF_8));
				long time = body.containsKey("attach") ? postCustom(body.getString("from"), body.getString("to"), body.getString("attach"))
						: post(body.getString("from"), body.getString("to"), body.getString("text"), null);
				send(ex, 200, ("{\"time\":" + time + "}").getBytes(StandardCharsets.UTF_8), null);
			} else {
				send(ex, 404, new byte[0], null);
			}
		} catch (RuntimeException e) {
			send(ex, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8), null);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/json;charset=utf-8");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	// ---- the link ----

	private void accept() {
		try {
			while (true) {
				Socket socket = link.accept();
				Conn conn = new Conn(socket);
				conns.add(conn);
				Thread reader = new Thread(conn::read, "im-link");
				reader.setDaemon(true);
				reader.start();
			}
		} catch (IOException e) {
			// closed by stop()
		}
	}

	private final class Conn {
		final Socket socket;
		DataOutputStream out;
		volatile String account;
		int clientType;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		void read() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int length = in.readInt();
					if (length < 8 || length > (1 << 22)) {
						break;
					}
					byte[] frame = new byte[length];
					in.readFully(frame);
					Codec body = new Codec(frame, 8);
					int serial = ((frame[2] & 0xFF) << 24) | ((frame[3] & 0xFF) << 16) | ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
					handle(frame[0] & 0xFF, frame[1] & 0xFF, serial, body);
				}
			} catch (IOException | RuntimeException e) {
				// link closed or unreadable frame
			}
			close();
		}

		void handle(int service, int command, int serial, Codec body) {
			if (service == 2 && command == 2) {
				Map<Integer, String> p = body.readProperties();
				String token;
				synchronized (ImServer.this) {
					token = accounts.get(p.get(2));
				}
				if (!appKey.equals(p.get(1)) || token == null || !token.equals(p.get(3))) {
					send(2, 2, serial, 302, new byte[0]);
					return;
				}
				int type = Integer.parseInt(p.getOrDefault(4, "0"));
				kick(p.get(2), type, type);
				account = p.get(2);
				clientType = type;
				send(2, 2, serial, 200, new byte[0]);
				return;
			}
			if (account == null) {
				send(service, command, serial, 403, new byte[0]);
				return;
			}
			if (service == 2 && command == 3) {
				send(2, 3, serial, 200, new byte[0]);
				close();
			} else if (service == 2 && command == 8) {
				int type = Integer.parseInt(body.readProperties().getOrDefault(1, "0"));
				List<String> kicked = kick(account, type, clientType);
				Codec out = new Codec().varint(kicked.size());
				for (String name : kicked) {
					out.string(name);
				}
				send(2, 8, serial, 200, out.bytes());
			} else if (service == 4 && command == 6) {
				int count = Integer.parseInt(body.readProperties().getOrDefault(1, "1"));
				Codec out = new Codec().varint(count);
				for (int i = 0; i < count; i++) {
					String token = UUID.randomUUID().toString();
					String obj = UUID.randomUUID().toString().replace("-", "");
					synchronized (ImServer.this) {
						uploadTokens.put(token, bucket + "/" + obj);
					}
					Map<Integer, String> entry = new HashMap<Integer, String>();
					entry.put(1, bucket);
					entry.put(2, token);
					entry.put(3, obj);
					entry.put(4, String.valueOf(System.currentTimeMillis() + 86400000L));
					out.properties(entry);
				}
				send(4, 6, serial, 200, out.bytes());
			} else if (service == 6 && command == 5) {
				Map<Integer, String> msg = body.readProperties();
				if (!account.equals(msg.get(2)) || msg.get(3) == null) {
					send(6, 5, serial, 414, new byte[0]);
					return;
				}
				long time = deliver(msg);
				send(6, 5, serial, 200, new Codec().string(String.valueOf(time)).bytes());
			} else if (service == 6 && command == 1) {
				Map<Integer, String> p = body.readProperties();
				long from = Long.parseLong(p.getOrDefault(2, "0"));
				long to = Long.parseLong(p.getOrDefault(3, "0"));
				int limit = Integer.parseInt(p.getOrDefault(4, "100"));
				List<Map<Integer, String>> all = conversation(account, p.getOrDefault(1, ""));
				List<Map<Integer, String>> page = new ArrayList<Map<Integer, String>>();
				for (int i = all.size() - 1; i >= 0 && page.size() < limit; i--) {
					long time = Long.parseLong(all.get(i).get(7));
					if (time >= from && (to == 0 || time <= to)) {
						page.add(all.get(i));
					}
				}
				send(6, 1, serial, 200, records(page));
			} else {
				send(service, command, serial, 404, new byte[0]);
			}
		}

		/** Logs out the other links of the account with the given client type; returns their types. */
		List<String> kick(String acc, int type, int byType) {
			List<String> kicked = new ArrayList<String>();
			for (Conn other : conns) {
				if (other != this && acc.equals(other.account) && other.clientType == type) {
					other.send(2, 5, 0, 200, new Codec().varint(byType).varint(1).bytes());
					other.close();
					kicked.add(String.valueOf(type));
				}
			}
			return kicked;
		}

		synchronized void send(int service, int command, int serial, int code, byte[] body) {
			try {
				out.writeInt(8 + body.length);
				out.writeByte(service);
				out.writeByte(command);
				out.writeInt(serial);
				out.writeShort(code);
				out.write(body);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			account = null;
			conns.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private static byte[] records(List<Map<Integer, String>> list) {
		Codec out = new Codec().varint(list.size());
		for (Map<Integer, String> m : list) {
			out.properties(m);
		}
		return out.bytes();
	}

	/** The link's body values, written and read independently of the app's codec. */
	static final class Codec {
		private final byte[] in;
		private int pos;
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Codec() {
			this.in = null;
		}

		Codec(byte[] in, int pos) {
			this.in = in;
			this.pos = pos;
		}

		Codec varint(int v) {
			while ((v & ~0x7F) != 0) {
				out.write((v & 0x7F) | 0x80);
				v >>>= 7;
			}
			out.write(v);
			return this;
		}

		Codec string(String s) {
			byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
			varint(b.length);
			out.write(b, 0, b.length);
			return this;
		}

		Codec properties(Map<Integer, String> p) {
			List<Integer> keys = new ArrayList<Integer>(p.keySet());
			java.util.Collections.sort(keys);
			varint(keys.size());
			for (Integer key : keys) {
				varint(key);
				string(p.get(key));
			}
			return this;
		}

		byte[] bytes() {
			return out.toByteArray();
		}

		int readVarint() {
			int value = 0;
			for (int shift = 0; shift < 35; shift += 7) {
				byte b = in[pos++];
				value |= (b & 0x7F) << shift;
				if ((b & 0x80) == 0) {
					return value;
				}
			}
			throw new IllegalArgumentException("bad varint");
		}

		String readString() {
			int length = readVarint();
			String s = new String(in, pos, length, StandardCharsets.UTF_8);
			pos += length;
			return s;
		}

		Map<Integer, String> readProperties() {
			Map<Integer, String> p = new HashMap<Integer, String>();
			int count = readVarint();
			for (int i = 0; i < count; i++) {
				int key = readVarint();
				p.put(key, readString());
			}
			return p;
		}
	}
}
