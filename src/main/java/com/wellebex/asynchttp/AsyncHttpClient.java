/*
 * Runs HTTP requests with HttpURLConnection on a daemon cached thread pool and reports each
 * outcome to an AsyncHttpResponseHandler. Every public verb builds a Call and passes it to submit.
 * submit files the Call under its Context in a weak map, so cancelRequest can flag, cancel and
 * optionally notify all of that Context's calls. A Call retries up to maxRetries times, fills in
 * default ports, sets headers, writes a body from params or from an entity, and collects the
 * status, lower-cased headers and body. For HTTPS with a BaseSSLSocketFactory, the factory's
 * domain is set and the handshake is made under one lock.
 */
package com.wellebex.asynchttp;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

/**
 * 异步HTTP客户端：请求在工作线程中执行，结果通过 AsyncHttpResponseHandler 投递回主线程。
 * originalDomain 为DNS解析前的原始域名(host[:port])，不为空时作为 Host 头与SSL握手域名使用。
 */
public class AsyncHttpClient {
	/**
	 * When this is null, HTTPS connections keep the platform's default SSL setup.
	 */
	private final SSLSocketFactory sslSocketFactory;
	private final int httpPort;
	private final int httpsPort;
	/**
	 * In milliseconds. It is used as both the connect timeout and the read timeout of each
	 * attempt.
	 */
	private int timeout = 10000;
	/**
	 * 0 means a single attempt; run makes at most maxRetries + 1 attempts.
	 */
	private int maxRetries = 0;
	/**
	 * Pause in milliseconds before each retry. The first attempt never sleeps.
	 */
	private int retrySleep = 0;
	private String userAgent;
	/**
	 * Daemon threads do not keep the process alive. A cached pool makes a new thread whenever none
	 * is idle, so the number of requests running at once has no limit.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncHttpClient");
			t.setDaemon(true);
			return t;
		}
	});
	/** 按发起请求的 Context 记录进行中的请求，供 cancelRequest 使用 */
	private final Map<Context, List<Call>> requestMap = new WeakHashMap<Context, List<Call>>();

	/**
	 * The ports are used only for URLs that give no port, and are picked by scheme.
	 */
	public AsyncHttpClient(SSLSocketFactory sslSocketFactory, int httpPort, int httpsPort) {
		this.sslSocketFactory = sslSocketFactory;
		this.httpPort = httpPort;
		this.httpsPort = httpsPort;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** 失败(非连接拒绝、非域名/SSL错误)后最多重试 retries 次，每次间隔 timeout 毫秒 */
	public void setMaxRetriesAndTimeout(int retries, int timeout) {
		this.maxRetries = retries;
		this.retrySleep = timeout;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * params become a query string through withQuery, and no body is sent.
	 */
	public void get(Context context, String url, String originalDomain, HashMap<String, String> header, RequestParams params,
			String contentType, AsyncHttpResponseHandler handler) {
		submit(context, new Call("GET", withQuery(url, params), originalDomain, header, null, null, handler));
	}

	public void delete(Context context, String url, String originalDomain, HashMap<String, String> header, RequestParams params,
			String contentType, AsyncHttpResponseHandler handler) {
		submit(context, new Call("DELETE", withQuery(url, params), originalDomain, header, null, null, handler));
	}

	public void post(Context context, String url, String originalDomain, HashMap<String, String> header, HttpEntity entity,
			String contentType, AsyncHttpResponseHandler handler) {
		// When contentType is null, execute falls back to the entity's own Content-Type.
		submit(context, new Call("POST", url, originalDomain, header, entity, contentType, handler));
	}

	public void post(Context context, String url, String originalDomain, HashMap<String, String> header, RequestParams params,
			String contentType, AsyncHttpResponseHandler handler) {
		Call call = new Call("POST", url, originalDomain, header, null, contentType, handler);
		// A non-null params is what puts execute into params mode, so even an empty RequestParams
		// sends a body with params' content type.
		call.params = params == null ? new RequestParams() : params;
		submit(context, call);
	}

	public void put(Context context, String url, String originalDomain, HashMap<String, String> header, HttpEntity entity,
			String contentType, AsyncHttpResponseHandler handler) {
		submit(context, new Call("PUT", url, originalDomain, header, entity, contentType, handler));
	}

	/**
	 * 取消该 Context 发起的全部请求；被取消的请求不再回调结果
	 *
	 * @param mayInterruptIfRunning 是否中断正在执行的请求线程
	 * @param notifyCancel 是否回调 onCancel
	 */
	public void cancelRequest(Context context, boolean mayInterruptIfRunning, boolean notifyCancel) {
		List<Call> calls;
		// Removing the list under the lock detaches it, so when these calls finish they find no
		// list to remove themselves from.
		synchronized (requestMap) {
			calls = requestMap.remove(context);
		}
		if (calls == null) {
			return;
		}
		for (Call call : calls) {
			// run checks this flag before each attempt and before it reports a failure.
			call.handler.cancelled = true;
			if (call.future != null) {
				// A task that has not started never runs. With mayInterruptIfRunning, the worker
				// is interrupted, which ends a retry sleep at once.
				call.future.cancel(mayInterruptIfRunning);
			}
			if (notifyCancel) {
				call.handler.sendCancel();
			}
		}
	}

	private static String withQuery(String url, RequestParams params) {
		if (params == null) {
			return url;
		}
		String query = params.getParamString();
		// An empty query leaves the URL as it is instead of adding a bare "?".
		if (query.length() == 0) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + query;
	}

	private void submit(final Context context, final Call call) {
		synchronized (requestMap) {
			List<Call> calls = requestMap.get(context);
			if (calls == null) {
				calls = new ArrayList<Call>();
				requestMap.put(context, calls);
			}
			calls.add(call);
			// The task is submitted inside the lock, so cancelRequest, which takes the same lock,
			// never sees a call that has no future yet.
			call.future = pool.submit(new Runnable() {
				@Override
				public void run() {
					try {
						call.run();
					} finally {
						// Runs on success, on failure and on an exception, so finished calls do
						// not stay in the map.
						synchronized (requestMap) {
							List<Call> list = requestMap.get(context);
							if (list != null) {
								list.remove(call);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * One request's settings and its runtime state. As an inner class it reads the client's
	 * timeout, retry and agent fields when it runs, so setter changes affect calls that have not
	 * started.
	 */
	private final class Call {
		final String method;
		final String url;
		final String originalDomain;
		final HashMap<String, String> header;
		final HttpEntity entity;
		final String contentType;
		final AsyncHttpResponseHandler handler;
		/**
		 * Not final, because only the params overload of post sets it, after construction.
		 */
		RequestParams params;
		/**
		 * Set by submit under the map lock and read by cancelRequest.
		 */
		Future<?> future;

		Call(String method, String url, String originalDomain, HashMap<String, String> header, HttpEntity entity,
				String contentType, AsyncHttpResponseHandler handler) {
			this.method = method;
			this.url = url;
			this.originalDomain = originalDomain;
			this.header = header;
			this.entity = entity;
			this.contentType = contentType;
			this.handler = handler;
		}

		void run() {
			Exception error = null;
			// Example: maxRetries 2 gives attempts 0, 1 and 2. The loop stops early once the
			// handler is flagged as cancelled.
			for (int attempt = 0; attempt <= maxRetries && !handler.cancelled; attempt++) {
				if (attempt > 0) {
					try {
						// An interrupt, such as one from cancelRequest, ends the call quietly with
						// no result.
						Thread.sleep(retrySleep);
					} catch (InterruptedException e) {
						return;
					}
				}
				try {
					execute();
					// execute reports every HTTP status itself, including 4xx and 5xx, so
					// returning here skips the failure report.
					return;
				} catch (IOException e) {
					error = e;
					// These end the retries at once. Other IOExceptions, such as a read timeout,
					// go on to the next attempt.
					if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof SSLException) {
						break;
					}
				} catch (RuntimeException e) {
					error = e;
					break;
				}
			}
			if (!handler.cancelled) {
				// Status 0 with null headers and null body marks a transport failure. error holds
				// the last exception, or null if a negative maxRetries meant no attempt ran.
				handler.sendResult(0, null, null, error);
			}
		}

		/**
		 * Builds, sends and reads one attempt. Its IOExceptions go up to run, which decides
		 * whether to retry.
		 */
		private void execute() throws IOException {
			URL u = new URL(url);
			if (u.getPort() < 0) {
				// 未写端口的地址使用构造时给出的默认端口
				int port = "https".equals(u.getProtocol()) ? httpsPort : httpPort;
				u = new URL(u.getProtocol(), u.getHost(), port, u.getFile());
			}
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			try {
				if (conn instanceof HttpsURLConnection && sslSocketFactory != null) {
					((HttpsURLConnection) conn).setSSLSocketFactory(new LayeredFactory(sslSocketFactory));
					((HttpsURLConnection) conn).setHostnameVerifier(sslSocketFactory.getHostnameVerifier());
				}
				conn.setRequestMethod(method);
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				conn.setUseCaches(false);
				if (userAgent != null) {
					conn.setRequestProperty("User-Agent", userAgent);
				}
				if (originalDomain != null) {
					// Sends the pre-resolution domain as Host, so the URL can hold an IP address
					// while the server sees the name.
					conn.setRequestProperty("Host", originalDomain);
				}
				if (header != null) {
					for (Map.Entry<String, String> e : header.entrySet()) {
						// Entries with a null key or value are skipped. These are set after
						// User-Agent and Host, so an entry with the same name replaces them.
						if (e.getKey() != null && e.getValue() != null) {
							conn.setRequestProperty(e.getKey(), e.getValue());
						}
					}
				}
				if (entity != null || params != null) {
					String type = contentType;
					// params take precedence over contentType and over the entity's type; an
					// explicit contentType takes precedence over the entity's own type.
					if (params != null) {
						type = params.getContentType();
					} else if (type == null && entity.getContentType() != null) {
						type = entity.getContentType().getValue();
					}
					if (type != null) {
						conn.setRequestProperty("Content-Type", type);
					}
					conn.setDoOutput(true);
					// Connecting before getOutputStream makes the locked domain setup apply to the
					// handshake, which getOutputStream would otherwise start by itself.
					connect(conn);
					OutputStream out = conn.getOutputStream();
					try {
						if (params != null) {
							params.writeTo(out);
						} else {
							entity.writeTo(out);
						}
					} finally {
						out.close();
					}
				}
				// When a body was already sent, the connection is open and HttpURLConnection
				// ignores a second connect. For plain HTTP or other factories this wrapper does
				// nothing, and getResponseCode opens the connection.
				connect(conn);
				int status = conn.getResponseCode();
				// 头名不区分大小写，统一以小写给出(如 warnsigns)
				List<Header> headers = new ArrayList<Header>();
				for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
					// getHeaderFields puts the status line under a null key, so it is left out.
					if (e.getKey() == null) {
						continue;
					}
					for (Iterator<String> it = e.getValue().iterator(); it.hasNext();) {
						headers.add(new BasicHeader(e.getKey().toLowerCase(Locale.US), it.next()));
					}
				}
				// For 4xx and 5xx the body comes from the error stream, which may be null when the
				// server sent no body; body then stays null.
				InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
				byte[] body = null;
				if (in != null) {
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					try {
						byte[] b = new byte[4096];
						for (int n; (n = in.read(b)) > 0;) {
							buf.write(b, 0, n);
						}
					} finally {
						in.close();
					}
					body = buf.toByteArray();
				}
				handler.sendResult(status, headers.toArray(new Header[headers.size()]), body, null);
			} finally {
				// Runs even when reading fails, so the connection is released before any retry.
				conn.disconnect();
			}
		}

		/** 共享工厂的 domain 赋值与建连握手在同一锁内完成 */
		private void connect(HttpURLConnection conn) throws IOException {
			// Only this combination needs the domain set before the handshake. With any other
			// factory this method does nothing.
			if (conn instanceof HttpsURLConnection && sslSocketFactory instanceof BaseSSLSocketFactory) {
				// All calls share the factory. Without this lock, another thread could overwrite
				// the domain before this handshake reads it.
				synchronized (sslSocketFactory) {
					((BaseSSLSocketFactory) sslSocketFactory).domain = originalDomain;
					conn.connect();
				}
			}
		}
	}

	/** 把 Apache 的 SSLSocketFactory 接到 HttpsURLConnection 上 */
	private static final class LayeredFactory extends javax.net.ssl.SSLSocketFactory {
		private final SSLSocketFactory factory;

		LayeredFactory(SSLSocketFactory factory) {
			this.factory = factory;
		}

		@Override
		public Socket createSocket() throws IOException {
			return factory.createSocket();
		}

		@Override
		public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
			return factory.createSocket(s, host, port, autoClose);
		}

		@Override
		public Socket createSocket(String host, int port) throws IOException {
			// Each plain-socket overload first opens a TCP socket, then layers TLS over it through
			// the four-argument method with autoClose true, so closing the TLS socket closes the
			// TCP socket too.
			return createSocket(new Socket(host, port), host, port, true);
		}

		@Override
		public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
			return createSocket(new Socket(host, port, localHost, localPort), host, port, true);
		}

		@Override
		public Socket createSocket(InetAddress host, int port) throws IOException {
			// getHostName may do a reverse lookup when the address was built from a literal IP.
			return createSocket(new Socket(host, port), host.getHostName(), port, true);
		}

		@Override
		public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
			return createSocket(new Socket(address, port, localAddress, localPort), address.getHostName(), port, true);
		}

		@Override
		public String[] getDefaultCipherSuites() {
			return new String[0];
		}

		@Override
		public String[] getSupportedCipherSuites() {
			return new String[0];
		}
	}
}
