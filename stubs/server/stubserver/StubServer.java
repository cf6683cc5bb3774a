// Stub server: a small working stand-in for the app's backend, not the real one. It answers every
// oper the app calls from the state kept by Store (seeded from stubs/server/data.json), serves
// images and takes the OSS stand-in's uploads. The app reaches it through the JVM's proxy
// settings: plain http requests arrive in proxy form on httpPort(); for https the client sends
// CONNECT to httpsProxyPort(), which is tunnelled to an internal HttpsServer using stub.p12 (the
// app trusts trust.p12), and a payment is taken only that way. Run: java stubserver.StubServer
// [port] (default 8089).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
	/** Folder of data.json and the key stores; the build and README run from the project root. */
	static final Path DIR = Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
	private static final char[] PASS = "stubpass".toCharArray();

	private final Store store;
	private final byte[] placeholder;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stubserver");
		t.setDaemon(true);
		return t;
	});
	private HttpServer http;
	private HttpsServer https;
	private ServerSocket front;

	private StubServer(Store store) throws IOException {
		this.store = store;
		this.placeholder = placeholderPng();
	}

	/** Starts on port (http) and port + 1 (CONNECT for https); 0 takes any free ports. */
	public static StubServer start(int port) throws IOException {
		JsonObject seed;
		try (Reader in = Files.newBufferedReader(DIR.resolve("data.json"), StandardCharsets.UTF_8)) {
			seed = JsonParser.parseReader(in).getAsJsonObject();
		}
		StubServer s = new StubServer(new Store(seed));
		InetAddress lo = InetAddress.getLoopbackAddress();
		s.http = HttpServer.create(new InetSocketAddress(lo, port), 0);
		s.http.createContext("/", s::handle);
		s.http.setExecutor(s.pool);
		s.https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
		s.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		s.https.createContext("/", s::handle);
		s.https.setExecutor(s.pool);
		s.front = new ServerSocket(port == 0 ? 0 : port + 1, 50, lo);
		s.http.start();
		s.https.start();
		s.pool.execute(s::acceptTunnels);
		return s;
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int httpsProxyPort() {
		return front.getLocalPort();
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		try {
			front.close();
		} catch (IOException ignored) {
		}
		pool.shutdownNow();
	}

	/** The last SMS code issued for phone (by the code or pay-SMS opers), or null. */
	public String smsCode(String phone) {
		synchronized (store) {
			return store.smsCodes.get(phone);
		}
	}

	/** The in-memory state: data.json's collections as changed by the requests since start. */
	public JsonObject db() {
		return store.db;
	}

	/** Uploads taken by PUT, keyed by request path ("/mulu/filename"). */
	public Map<String, byte[]> uploads() {
		return store.uploads;
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
				+ s.httpPort() + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.httpsProxyPort()
				+ " -Djavax.net.ssl.trustStore=" + DIR.resolve("trust.p12").toAbsolutePath()
				+ " -Djavax.net.ssl.trustStorePassword=stubpass -Djavax.net.ssl.trustStoreType=PKCS12");
	}

	private void handle(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		URI uri = ex.getRequestURI();
		byte[] body = ex.getRequestBody().readAllBytes();
		Map<String, String> query = query(uri.getRawQuery());
		String oper = query.get("oper");
		String path = uri.getPath() == null ? "/" : uri.getPath();
		int status = 200;
		String note = "";
		byte[] out;
		String type = "application/json; charset=utf-8";
		if (oper == null && "PUT".equals(method)) {
			store.uploads.put(path, body);
			out = "{\"ok\":true,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
			oper = "upload " + path;
		} else if (oper == null) {
			int at = path.indexOf('@', path.lastIndexOf('/'));
			String key = at < 0 ? path : path.substring(0, at);
			out = store.uploads.getOrDefault(key, placeholder);
			type = "image/png";
			oper = "image " + key;
		} else {
			JsonElement res;
			try {
				JsonObject req = new JsonObject();
				query.forEach(req::addProperty);
				String text = new String(body, StandardCharsets.UTF_8).trim();
				if (text.startsWith("{")) {
					JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> req.add(e.getKey(), e.getValue()));
				}
				res = "renGoukuan".equals(oper) && !(ex instanceof HttpsExchange)
						? Store.res(false, "支付须经https") : store.call(oper, req);
				if (res == null) {
					status = 404;
					res = Store.res(false, "unknown oper " + oper);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				status = 500;
				res = Store.res(false, "服务器错误: " + e);
			}
			if (res.isJsonObject() && res.getAsJsonObject().has("ok") && !res.getAsJsonObject().get("ok").getAsBoolean()) {
				note = " " + res.getAsJsonObject().get("msg").getAsString();
			}
			out = store.gson.toJson(res).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
		System.out.println(method + " " + oper + " " + status + note);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new LinkedHashMap<>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

	/** The CONNECT front: answers the proxy handshake and pipes the TLS bytes to the HttpsServer. */
	private void acceptTunnels() {
		while (!front.isClosed()) {
			try {
				Socket client = front.accept();
				pool.execute(() -> tunnel(client));
			} catch (IOException e) {
				return;
			}
		}
	}

	private void tunnel(Socket client) {
		try (client) {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			int c;
			while ((c = in.read()) != -1) {
				head.append((char) c);
				if (head.length() >= 4 && head.lastIndexOf("\r\n\r\n") == head.length() - 4) {
					break;
				}
			}
			String line = head.toString().split("\r\n", 2)[0];
			OutputStream out = client.getOutputStream();
			if (!line.startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				System.out.println(line + " 405");
				return;
			}
			try (Socket upstream = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				System.out.println(line.substring(0, line.lastIndexOf(' ')) + " 200");
				pool.execute(() -> pipe(upstream, client));
				pipe(client, upstream);
			}
		} catch (IOException ignored) {
		}
	}

	/** Copies from one socket to the other until end of stream, then half-closes the target. */
	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException ignored) {
		}
	}

	private static SSLContext sslContext() throws IOException {
		try (InputStream in = Files.newInputStream(DIR.resolve("stub.p12"))) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, PASS);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASS);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** One small solid-colour PNG served for every image URL that has no upload. */
	private static byte[] placeholderPng() throws IOException {
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xB0C4DE));
		g.fillRect(0, 0, 120, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
