package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonObject;

/**
 * Stands in for the app's backend (and its SMS gateway): an HTTP server on 127.0.0.1 that answers
 * every path the app's api classes build, with the envelope {"code":200|500|404,"msg":"..."}.
 * This class holds the transport: routing, form and multipart parsing, the AES/RSA protocol and the
 * envelope. The state and what each request does are in {@link Backend}.
 */
public final class StubServer {

	static final String TIMEOUT = "登录超时，请重新登录";
	private static final byte[] IV = { 1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 6, 7, 8 };

	/** Paths matched whole (the form posts and the bare GETs); the value is the app's request code. */
	private static final Map<String, Integer> EXACT = new LinkedHashMap<>();
	/** Path prefixes of the requests with their parameters in the path (311 with 3 is 315); 0 serves a file. */
	private static final Map<String, Integer> PREFIXED = new LinkedHashMap<>();
	static {
		String[] posts = { "car/rsa", "100", "car/sms/register", "101", "car/user/register", "102",
				"car/user/login", "103", "car/sms/forgetpass", "104", "car/user/forgetpass", "105",
				"car/user/invite", "106", "car/user/back", "107", "car/user/pay", "110",
				"car/orders/order", "206", "car/sms/order", "205", "car/user/orders/find", "207",
				"car/user/orders/msgcenter/find", "208", "car/user/setdt", "304", "car/img/upload", "305",
				"car/user/modify", "307", "car/user/modifypass", "308", "car/user/mylocation", "310",
				"car/services", "309", "car/sys/app/geturl", "312", "car/advert/img", "108" };
		for (int i = 0; i < posts.length; i += 2) {
			EXACT.put(posts[i], Integer.valueOf(posts[i + 1]));
		}
		String[] gets = { "car/user/share/", "111", "car/advert/info/", "109", "car/user/pay/client/", "112",
				"car/user/checkphone/", "113", "car/orders/groom/", "201", "car/orders/search/", "202",
				"car/orders/voice/", "203", "car/orders/find/", "204", "car/map/", "209",
				"car/user/bill/", "301", "car/user/score/", "302", "car/user/wallet/", "303",
				"car/user/orders/", "306", "car/user/umeng/", "311", "car/sys/app/version/", "313",
				"car/user/signin/", "314", "car/img/", "0", "car/sys/app/download/", "0" };
		for (int i = 0; i < gets.length; i += 2) {
			PREFIXED.put(gets[i], Integer.valueOf(gets[i + 1]));
		}
	}

	private final HttpServer http;
	private final ServerSocket front;
	final Backend backend;

	private StubServer(HttpServer http, ServerSocket front, Backend backend) {
		this.http = http;
		this.front = front;
		this.backend = backend;
	}

	/** Starts a server with fresh state from the data file on 127.0.0.1:port. */
	public static StubServer start(int port) throws IOException {
		Path data = Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json"));
		Backend backend = new Backend(data);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ServerSocket front = new ServerSocket();
		front.setReuseAddress(true);
		front.bind(new InetSocketAddress("127.0.0.1", port));
		StubServer server = new StubServer(http, front, backend);
		http.createContext("/", server::handle);
		http.start();
		daemon(() -> server.accept(http.getAddress().getPort()));
		log("listening on http://127.0.0.1:" + port + "/ with " + data);
		return server;
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		http.stop(0);
	}

	/** The last SMS code this server sent (printed) to the phone, or null. */
	public String lastSmsCode(String phone) {
		return backend.lastSms.get(phone);
	}

	public static void main(String[] args) throws Exception {
		String port = args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8600");
		start(Integer.parseInt(port));
		Thread.currentThread().join();
	}

	static void log(String line) {
		System.out.println("[stubserver] " + line);
	}

	private static void daemon(Runnable job) {
		Thread thread = new Thread(job, "stubserver");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * The app sends a header named "content/type", which the JDK server refuses (400) where common servers
	 * drop it. So the public port hands each request on to the HttpServer without header lines whose name
	 * is not a token, one request per connection.
	 */
	private void accept(int inner) {
		while (!front.isClosed()) {
			try {
				Socket client = front.accept();
				daemon(() -> relay(client, inner));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private static void relay(Socket client, int inner) {
		try (Socket c = client; Socket server = new Socket("127.0.0.1", inner)) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				head.write(b);
			}
			StringBuilder lines = new StringBuilder();
			for (String line : head.toString(StandardCharsets.ISO_8859_1).split("\r\n")) {
				String name = line.replaceFirst(":.*", "");
				if (lines.length() == 0 || name.matches("[-!#$%&'*+.^_`|~0-9A-Za-z]+") && !"Connection".equalsIgnoreCase(name)) {
					lines.append(line).append("\r\n");
				}
			}
			OutputStream out = server.getOutputStream();
			out.write((lines + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			daemon(() -> {
				try {
					in.transferTo(out);
				} catch (IOException e) {
					// the exchange is over
				}
			});
			server.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
			// the client went away
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
			Call call = new Call(ex);
			String bare = path.replaceAll("/+$", "");
			Integer code = EXACT.get(bare);
			String rest = "";
			if (code == null) {
				for (Map.Entry<String, Integer> e : PREFIXED.entrySet()) {
					if (path.startsWith(e.getKey())) {
						code = e.getValue();
						rest = path.substring(e.getKey().length()).replaceFirst("^/+", "");
						break;
					}
				}
			}
			if (code == null) {
				send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (code == 0) {
				byte[] file = backend.file(path);
				if (file == null) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					send(ex, 200, path.startsWith("car/img/") ? "image/jpeg" : "application/octet-stream", file);
				}
				return;
			}
			if (code == 311 && rest.split("/").length == 3) {
				code = 315;
			}
			call.rest = rest;
			call.parseBody();
			answer(ex, code, call);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		}
	}

	private void answer(HttpExchange ex, int code, Call call) throws IOException {
		int status = 200;
		String msg;
		synchronized (backend) {
			try {
				msg = backend.handle(code, call);
				if (code == 102 || code == 103 || code == 110 || code == 207 || code == 208 || code == 301
						|| code == 302 || code == 303) {
					msg = aesEncrypt(msg, call.session().key);
				}
			} catch (Fail f) {
				status = f.code;
				msg = f.getMessage();
			} catch (Exception e) {
				e.printStackTrace();
				status = 500;
				msg = "服务器繁忙，请稍后再试";
			}
		}
		log(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + " -> " + code + " " + status);
		JsonObject body = new JsonObject();
		body.addProperty("code", status);
		body.addProperty("msg", msg);
		send(ex, 200, "application/json;charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** An answer other than 200: 500 with the text the app shows, 404 for a lost session. */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** One request: its path parameters, form fields, uploaded files and the caller's key. */
	final class Call {
		final HttpExchange ex;
		String rest;
		final Map<String, String> form = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final Map<String, String> fileNames = new HashMap<>();
		/** The phoneCode whose key encrypts this exchange. */
		String phoneCode;

		Call(HttpExchange ex) {
			this.ex = ex;
		}

		/** The base URL the client used, for the URLs this server hands out. */
		String base() {
			return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
		}

		/** The path parameters after the route, split into at most n parts (the last keeps its slashes). */
		String[] params(int n) {
			String[] raw = rest.split("/", n);
			String[] out = new String[n];
			for (int i = 0; i < n; i++) {
				out[i] = i < raw.length ? decode(raw[i]) : "";
			}
			return out;
		}

		/** All non-empty path parameters after the route (the client's URL handling drops empty ones). */
		String[] parts() {
			return java.util.Arrays.stream(rest.split("/")).filter(x -> !x.isEmpty()).map(StubServer::decode)
					.toArray(String[]::new);
		}

		String field(String name) {
			return form.get(name);
		}

		Backend.Session session() {
			Backend.Session s = phoneCode == null ? null : backend.sessions.get(phoneCode);
			if (s == null) {
				throw new Fail(404, TIMEOUT);
			}
			return s;
		}

		/** An AES-encrypted form field, decrypted with the key of the caller's phoneCode. */
		String secret(String name) {
			if (phoneCode == null) {
				phoneCode = field("phoneCode");
			}
			return decrypt(form.get(name));
		}

		String decrypt(String value) {
			Backend.Session s = session();
			if (value == null) {
				throw new Fail(404, TIMEOUT);
			}
			try {
				return aesDecrypt(value, s.key);
			} catch (Exception e) {
				throw new Fail(404, TIMEOUT);
			}
		}

		/** Checks the md5 field against the values the client hashed, in its order. */
		void signed(String... values) {
			if (!md5Hex(String.join("", values)).equalsIgnoreCase(String.valueOf(field("md5")))) {
				throw new Fail(500, "签名错误");
			}
		}

		void parseBody() throws IOException {
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) {
				parseUrlEncoded(query);
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
			} else if (body.length > 0) {
				parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1));
			}
		}

		private void parseUrlEncoded(String text) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}

		private void parseMultipart(byte[] body, String boundary) {
			byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, delimiter, 0);
			while (at >= 0) {
				int start = at + delimiter.length + 2;
				int next = indexOf(body, delimiter, start);
				if (next < 0) {
					break;
				}
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
				String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
				if (head.contains("filename=\"")) {
					files.put(name, content);
					fileNames.put(name, head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
				} else {
					form.put(name, new String(content, StandardCharsets.UTF_8));
				}
				at = next;
			}
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Percent-decodes a path segment as UTF-8, keeping '+' (Base64 text travels in paths). */
	static String decode(String segment) {
		String text = URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
		if (text.chars().anyMatch(c -> c > 0x7f) && text.chars().allMatch(c -> c <= 0xff)) {
			text = new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		}
		return text;
	}

	static String md5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] base64(String text) {
		return Base64.getMimeDecoder().decode(text.replace(' ', '+'));
	}

	static String aesEncrypt(String plain, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
					new IvParameterSpec(IV));
			return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String aesDecrypt(String base64, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(IV));
		return new String(cipher.doFinal(base64(base64)), StandardCharsets.UTF_8);
	}

	/** Encrypts the AES key for the client with its RSA public key (X.509, Base64). */
	static String rsaEncrypt(String plain, String publicKey) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(base64(publicKey)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	static byte[] zip(String entry, String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			zip.putNextEntry(new java.util.zip.ZipEntry(entry));
			zip.write(text.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}
}
