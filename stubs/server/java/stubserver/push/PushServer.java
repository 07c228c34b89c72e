package stubserver.push;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Stand-in for the XMPP push server (AndroidPN style) that the app's push client (com.wellebex.push,
 * smack 3.2.1) logs in to. A plain socket server on 127.0.0.1 (port 18093 by default, the app's
 * PushServer resource):
 * <pre>
 *   stream      answers the client's &lt;stream:stream&gt; with its own header and empty stream features
 *               (no TLS, no SASL), so the client authenticates the non-SASL way
 *   jabber:iq:auth   get -> the fields (username, password, resource); set -> logs the account in: an
 *               unknown account is created with that password, a known one must give the same password
 *               (else error 401)
 *   other iq    get/set -> an empty result; presence, message and the client's results are read and dropped
 *   push        {@link #push(String, String, String, String)} sends &lt;iq type="set"&gt; with
 *               &lt;notification xmlns="androidpn:iq:notification"&gt;&lt;jid/&gt;&lt;apiKey/&gt;&lt;title/&gt;&lt;msg/&gt;
 *               to one logged-in account or to all
 * </pre>
 * Accounts live in memory. {@link #shared(int)} starts one server per JVM (class loader) for the HTTP
 * stand-in.
 */
public class PushServer {
	public static final int DEFAULT_PORT = 18093;
	private static final String DOMAIN = "127.0.0.1";
	private static PushServer shared;

	private final int port;
	private ServerSocket serverSocket;
	private final Map<String, String> accounts = new HashMap<String, String>();
	/** username -> the logged-in session */
	private final Map<String, Session> online = new HashMap<String, Session>();
	private int packetId;

	public PushServer(int port) {
		this.port = port;
	}

	/** The JVM's push server on this port, started on first use. */
	public static synchronized PushServer shared(int port) {
		if (shared == null) {
			shared = new PushServer(port);
			try {
				shared.start();
			} catch (IOException e) {
				// another one holds the port (e.g. from another class loader): this one reaches nobody
				System.out.println("[push] no push server on " + port + ": " + e.getMessage());
			}
		}
		return shared;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		new PushServer(port).start();
		System.out.println("PushServer on 127.0.0.1:" + port);
	}

	public PushServer start() throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getByName(DOMAIN), port));
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						final Socket socket = serverSocket.accept();
						Thread reader = new Thread(new Session(socket), "push-session");
						reader.setDaemon(true);
						reader.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "push-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		return this;
	}

	public void stop() throws IOException {
		if (serverSocket != null) {
			serverSocket.close();
		}
		for (Session session : sessions()) {
			session.close();
		}
	}

	/** Accounts logged in now. */
	public synchronized List<String> onlineUsers() {
		return new ArrayList<String>(online.keySet());
	}

	/**
	 * Sends a notification to one logged-in account (null: to every one); returns how many got it.
	 */
	public int push(String username, String apiKey, String title, String msg) {
		int sent = 0;
		for (Session session : sessions()) {
			if (username == null || username.equals(session.username)) {
				String jid = session.username + "@" + DOMAIN + "/" + session.resource;
				if (session.write("<iq type=\"set\" id=\"push" + nextId() + "\" to=\"" + escape(jid) + "\">"
						+ "<notification xmlns=\"androidpn:iq:notification\"><jid>" + escape(jid) + "</jid><apiKey>"
						+ escape(apiKey) + "</apiKey><title>" + escape(title) + "</title><msg>" + escape(msg)
						+ "</msg></notification></iq>")) {
					sent++;
				}
			}
		}
		return sent;
	}

	private synchronized List<Session> sessions() {
		return new ArrayList<Session>(online.values());
	}

	private synchronized int nextId() {
		return ++packetId;
	}

	/** Logs an account in; creates it on first use. */
	private synchronized boolean login(Session session, String username, String password, String resource) {
		if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
			return false;
		}
		String known = accounts.get(username);
		if (known != null && !known.equals(password)) {
			return false;
		}
		accounts.put(username, password);
		session.username = username;
		session.resource = resource == null || resource.isEmpty() ? "push" : resource;
		online.put(username, session);
		return true;
	}

	private synchronized void logout(Session session) {
		if (session.username != null && online.get(session.username) == session) {
			online.remove(session.username);
		}
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** One client connection: reads its XML stream and answers. */
	private class Session implements Runnable {
		private final Socket socket;
		private OutputStream out;
		String username;
		String resource;

		Session(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				out = socket.getOutputStream();
				InputStream in = socket.getInputStream();
				XMLInputFactory factory = XMLInputFactory.newInstance();
				factory.setProperty(XMLInputFactory.IS_COALESCING, true);
				XMLStreamReader reader = factory.createXMLStreamReader(in, "UTF-8");
				while (reader.hasNext()) {
					int event = reader.next();
					if (event != XMLStreamConstants.START_ELEMENT) {
						continue;
					}
					String name = reader.getLocalName();
					if ("stream".equals(name)) {
						write("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns:stream=\"http://etherx.jabber.org/streams\""
								+ " xmlns=\"jabber:client\" from=\"" + DOMAIN + "\" id=\"" + UUID.randomUUID().toString().substring(0, 8)
								+ "\" version=\"1.0\"><stream:features></stream:features>");
					} else if ("iq".equals(name)) {
						iq(reader);
					} else {
						skip(reader);
					}
				}
			} catch (Exception e) {
				// the client went away
			} finally {
				close();
			}
		}

		private void iq(XMLStreamReader reader) throws XMLStreamException {
			String id = reader.getAttributeValue(null, "id");
			String type = reader.getAttributeValue(null, "type");
			String namespace = null;
			Map<String, String> fields = new HashMap<String, String>();
			int depth = 1;
			while (depth > 0) {
				int event = reader.next();
				if (event == XMLStreamConstants.START_ELEMENT) {
					depth++;
					if (depth == 2) {
						namespace = reader.getNamespaceURI();
					} else if (depth == 3) {
						fields.put(reader.getLocalName(), reader.getElementText());
						depth--;
					}
				} else if (event == XMLStreamConstants.END_ELEMENT) {
					depth--;
				}
			}
			if (!"get".equals(type) && !"set".equals(type)) {
				return;
			}
			String reply;
			if ("jabber:iq:auth".equals(namespace) && "get".equals(type)) {
				reply = "<iq type=\"result\" id=\"" + escape(id) + "\"><query xmlns=\"jabber:iq:auth\"><username>"
						+ escape(fields.get("username")) + "</username><password/><resource/></query></iq>";
			} else if ("jabber:iq:auth".equals(namespace)) {
				if (login(this, fields.get("username"), fields.get("password"), fields.get("resource"))) {
					System.out.println("[push] login " + username);
					reply = "<iq type=\"result\" id=\"" + escape(id) + "\" to=\"" + escape(username + "@" + DOMAIN + "/" + resource) + "\"/>";
				} else {
					reply = "<iq type=\"error\" id=\"" + escape(id) + "\"><error code=\"401\" type=\"auth\">"
							+ "<not-authorized xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></iq>";
				}
			} else {
				reply = "<iq type=\"result\" id=\"" + escape(id) + "\"/>";
			}
			write(reply);
		}

		private void skip(XMLStreamReader reader) throws XMLStreamException {
			for (int depth = 1; depth > 0;) {
				int event = reader.next();
				if (event == XMLStreamConstants.START_ELEMENT) {
					depth++;
				} else if (event == XMLStreamConstants.END_ELEMENT) {
					depth--;
				}
			}
		}

		synchronized boolean write(String xml) {
			try {
				out.write(xml.getBytes(StandardCharsets.UTF_8));
				out.flush();
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		void close() {
			logout(this);
			try {
				socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}
}
