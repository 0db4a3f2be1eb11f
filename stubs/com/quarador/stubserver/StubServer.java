/*
 * Stand-in for the LEAP application server (the real one is not to be had).
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that speaks the protocol of the app's
 * LEAPServiceClient and answers the app's services from the data file beside it (data.json, loaded at start,
 * kept in memory; see Services for the list of services).
 *
 *   POST <base>LEAP/Service/RPC/RPC.DO?type=997   -> a new session id (plain text)
 *   POST <base>LEAP/Service/RPC/RPC.DO?type=998   -> server time in ms (plain text)
 *   POST <base>LEAP/Service/RPC/RPC.DO?type=999   -> ends the session
 *   POST <base>LEAP/Service/RPC/RPC.DO?sid=...    -> form fields service, callService, method, returnJSON,
 *        requestData (URL-encoded, JavaScript-escaped JSON array of strings); reply: a jabsorb JSONRPCResult
 *        {"javaClass":...,"result":"...","dataType":n}; an unknown or failing service gets HTTP 500
 *   POST <base>LEAP/Service/RPC/RPC.DO?type=3[&rt=o&path=..]       -> multipart upload, reply JSON naming the file
 *   POST <base>logic/BBToneImageUpload?sid=&bdhm=&bupai=&userid=   -> policy photo zip, {"result":true,"namedPath":..}
 *   POST <base>logic/WFSaveFile_Overwrite?namedpath=&name=         -> overwrite an attachment, {result:true}
 *   POST <base>logic/insertAnnotByInfo?fileid=&userFlag=           -> store an annotation file, {result:true}
 *   GET  <base>LEAP/Download/<namedpath>/<name>                    -> the file, honouring "Range: bytes=n-"
 *
 * Start: java -cp target/classes:<dependency classpath> com.quarador.stubserver.StubServer PORT [DATAFILE]
 * (PORT 0 picks a free port; it prints the base URL). Tests call StubServer.start(0).
 */
package com.quarador.stubserver;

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
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
	public static final String RPC = "LEAP/Service/RPC/RPC.DO";
	public static final String DEFAULT_DATA = "stubs/com/quarador/stubserver/data.json";

	private final HttpServer http;
	private final Services services;
	private final String baseUrl;

	private StubServer(int port, File dataFile) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		services = new Services(dataFile, baseUrl);
		http.createContext("/", this::handle);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
	}

	/** Starts a server on 127.0.0.1:port (0 = a free port) with the default data file. */
	public static StubServer start(int port) throws IOException {
		return start(port, new File(System.getProperty("stubserver.data", DEFAULT_DATA)));
	}

	public static StubServer start(int port, File dataFile) throws IOException {
		return new StubServer(port, dataFile);
	}

	/** The server URL the app's settings take, e.g. http://127.0.0.1:8080/ */
	public String getBaseUrl() {
		return baseUrl;
	}

	public void stop() {
		http.stop(0);
		((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		StubServer s = args.length > 1 ? start(port, new File(args[1])) : start(port);
		System.out.println(s.getBaseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().substring(1);
			Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
			if (path.equals(RPC)) {
				String type = query.get("type");
				if ("997".equals(type)) {
					reply(ex, 200, services.newSession(), "text/plain");
				} else if ("998".equals(type)) {
					reply(ex, 200, String.valueOf(System.currentTimeMillis()), "text/plain");
				} else if ("999".equals(type)) {
					reply(ex, 200, "", "text/plain");
				} else if ("3".equals(type)) {
					Upload up = readUpload(ex);
					String dir = query.get("path") != null && !"null".equals(query.get("path")) ? query.get("path") : "upload";
					String json = services.storeFile(dir, up.name, up.data);
					reply(ex, 200, json, "application/json");
				} else {
					Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
					rpc(ex, query.get("sid"), form);
				}
			} else if (path.equals("logic/BBToneImageUpload")) {
				Upload up = readUpload(ex);
				reply(ex, 200, services.imageUpload(query.get("sid"), query.get("bdhm"), query.get("userid"),
						up.name, up.data), "application/json");
			} else if (path.equals("logic/WFSaveFile_Overwrite") || path.equals("logic/insertAnnotByInfo")) {
				Upload up = readUpload(ex);
				String dir = path.endsWith("Overwrite") ? query.get("namedpath") : "annot/" + query.get("fileid");
				String name = path.endsWith("Overwrite") ? query.get("name") : up.name;
				services.storeFile(dir, name, up.data);
				reply(ex, 200, "{result:true}", "text/plain");
			} else if (path.startsWith("LEAP/Download/") && "GET".equals(ex.getRequestMethod())) {
				download(ex, URLDecoder.decode(path.substring("LEAP/Download/".length()), "UTF-8"));
			} else {
				reply(ex, 404, "not found: " + path, "text/plain");
			}
		} catch (Exception e) {
			reply(ex, 500, String.valueOf(e), "text/plain");
		}
	}

	/** The RPC call: decode requestData as LEAPServiceClient.buildParameters encodes it, run, wrap the result. */
	private void rpc(HttpExchange ex, String sid, Map<String, String> form) throws IOException {
		String method = form.get("method");
		String[] args = new String[0];
		String data = form.get("requestData");
		if (data != null) {
			List<?> list = Services.JSON.readValue(unescape(URLDecoder.decode(data, "UTF-8")), List.class);
			args = new String[list.size()];
			for (int i = 0; i < args.length; i++) {
				args[i] = list.get(i) == null ? null : String.valueOf(list.get(i));
			}
		}
		Object result;
		try {
			result = services.call(sid, ex.getRemoteAddress().getAddress().getHostAddress(), method, args);
		} catch (Services.Failure f) {
			reply(ex, 500, f.getMessage(), "text/plain");
			return;
		}
		int dataType;
		String text;
		if (result == null) {
			dataType = Types.VARCHAR;
			text = "";
		} else if (result instanceof String) {
			dataType = Types.VARCHAR;
			text = (String) result;
		} else if (result instanceof Boolean) {
			dataType = Types.BOOLEAN;
			text = result.toString();
		} else if (result instanceof Integer) {
			dataType = Types.INTEGER;
			text = result.toString();
		} else {
			dataType = Types.JAVA_OBJECT; // the result is JSON text
			text = Services.JSON.writeValueAsString(result);
		}
		Map<String, Object> env = new java.util.LinkedHashMap<String, Object>();
		env.put("javaClass", "com.quarador.LEAP.Base.RPC.JSONRPCResult");
		env.put("result", text);
		env.put("dataType", dataType);
		reply(ex, 200, Services.JSON.writeValueAsString(env), "application/json");
	}

	private void download(HttpExchange ex, String namedPath) throws IOException {
		File f = services.file(namedPath);
		if (f == null || !f.isFile()) {
			reply(ex, 404, "no such file", "text/plain");
			return;
		}
		byte[] all = Files.readAllBytes(f.toPath());
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.startsWith("bytes=")) {
			String start = range.substring(6, range.indexOf('-'));
			from = start.isEmpty() ? 0 : Integer.parseInt(start.trim());
		}
		if (from > 0 && from < all.length) {
			ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
			send(ex, 206, java.util.Arrays.copyOfRange(all, from, all.length), "application/octet-stream");
		} else {
			send(ex, 200, all, "application/octet-stream");
		}
	}

	static class Upload {
		String name;
		byte[] data;
	}

	/** The single-part multipart body of UploadFileEntity/UploadBitmapEntity. */
	static Upload readUpload(HttpExchange ex) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct == null || !ct.contains("boundary=")) {
			throw new IOException("multipart body expected");
		}
		byte[] boundary = ("--" + ct.substring(ct.indexOf("boundary=") + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1));
		int headEnd = text.indexOf("\r\n\r\n", start);
		if (start < 0 || headEnd < 0) {
			throw new IOException("no part");
		}
		String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
		int end = text.indexOf("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1), headEnd + 4);
		Upload u = new Upload();
		u.data = java.util.Arrays.copyOfRange(body, headEnd + 4, end < 0 ? body.length : end);
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
		java.util.regex.Matcher n = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
		u.name = n.find() ? n.group(1) : (m.find() ? new File(m.group(1)).getName() : "file");
		return u;
	}

	/** Undoes com.quarador.LEAP.Base.Net.Escape.escape: JavaScript %XX and %uXXXX escapes. */
	static String unescape(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
				b.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
				i += 5;
			} else if (c == '%' && i + 2 < s.length()) {
				b.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}

	static Map<String, String> parseForm(String s) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (s != null && !s.isEmpty()) {
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
				m.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		return m;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange ex, int status, String text, String type) throws IOException {
		send(ex, status, text.getBytes(StandardCharsets.UTF_8), type + "; charset=UTF-8");
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
