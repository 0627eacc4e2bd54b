// Stands in for every server the app calls (its own API, the older /x.jsp paths, the traffic server, the
// image, share and resource hosts, the update, feedback and social SDKs' servers): one HTTP server on
// 127.0.0.1, state in memory, seeded from server-data.txt.
package cn.velnovex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Start: java stubs/cn/velnovex/standin/ReplacementServer.java [port] from the project root (the
 * seed file is read from there), or start(0) in-process. Paths: /api/* (ApiClient, SearchClient),
 * /gp.jsp ... /tmc.jsp (older server), /price (the insurer's quote), /RouteStatusService/Handle.do (traffic, GBK),
 * /new/uploads/* (images), /ctb_201/index.php (share), /apps/Resource.irf, /themes/* (voice files), /help.htm,
 * /icons/* (recommended apps' icons), /update, /feedback, /sns/share (the update, feedback and social SDKs).
 */
public class ReplacementServer implements HttpHandler {
	/** The key halves the app's ApiClient holds: apiKey for the handshake, signKey for auth tokens. */
	static final String API_KEY = "5a3c9e17b2d46f80", SIGN_KEY = "c41e7a92d05b3f68";
	static final String DATA = "stubs/cn/velnovex/standin/server-data.txt";
	static final Charset GBK = Charset.forName("GBK");
	private static HttpServer current;

	final Map<String, List<String[]>> seed = new HashMap<>();
	final List<Map<String, Object>> users = new ArrayList<>(), points = new ArrayList<>(), posts = new ArrayList<>(),
			chats = new ArrayList<>(), shares = new ArrayList<>();
	final Set<String> follows = new HashSet<>(), hashes = new HashSet<>(), pins = new HashSet<>(), snsPosts = new HashSet<>();
	final Map<String, Integer> evals = new HashMap<>();
	final Map<String, Map<String, Object>> sessions = new HashMap<>();
	final Map<String, byte[]> images = new HashMap<>();
	final List<String> feedback = new ArrayList<>();
	final SecureRandom random = new SecureRandom();
	int nextId = 1000;
	String base;

	/** Starts a server on 127.0.0.1 (port 0: a free one) and returns its port; starting again stops the previous one. */
	public static synchronized int start(int port) throws IOException {
		if (current != null)
			current.stop(0);
		current = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ReplacementServer server = new ReplacementServer(Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8));
		server.base = "http://127.0.0.1:" + current.getAddress().getPort();
		current.createContext("/", server);
		current.start();
		return current.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Replacement server on http://127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	ReplacementServer(List<String> lines) {
		for (String line : lines) {
			String[] r = line.split("\t");
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			seed.computeIfAbsent(r[0], k -> new ArrayList<>()).add(r);
			if (r[0].equals("user"))
				newUser(r[2], r[3], r[4], "1", r[2]).put("uid", r[1]);
			if (r[0].equals("camera")) {
				Map<String, Object> camera = point(num(r[1], 0), r[2], r[3], r[4], r[5], r[6], "0", "");
				camera.put("btu", num(r[7], 0));
				points.add(camera);
			}
			if (r[0].equals("chat"))
				chats.add(map("pid", r[1], "uid", num(r[2], 0), "name", r[3], "message", r[4], "time", r[5]));
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			Map<String, String> p = params(ex);
			Object reply = path.startsWith("/RouteStatusService/") ? traffic(p) : route(ex, path, p);
			boolean raw = reply instanceof byte[];
			Charset charset = path.startsWith("/RouteStatusService/") || path.equals("/api/search") ? GBK : StandardCharsets.UTF_8;
			byte[] body = raw ? (byte[]) reply : (reply instanceof String ? (String) reply : json(reply)).getBytes(charset);
			// the older pages decode by the charset named here
			ex.getResponseHeaders().set("Content-Type", raw ? "application/octet-stream" : (path.endsWith(".htm") ? "text/html" : "text/plain") + "; charset=" + charset.name());
			// the board picture's reader takes a short reply of unknown length as a status, so those go chunked
			boolean chunked = body.length == 0 || !raw && "boardpic".equals(p.get("cmdtype"));
			ex.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : chunked ? 0 : body.length);
			if (reply != null)
				ex.getResponseBody().write(body);
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		}
		ex.close();
	}

	Object route(HttpExchange ex, String path, Map<String, String> p) throws Exception {
		Map<String, Object> me = user(p), u;
		String who = who(ex, p), now = "" + System.currentTimeMillis() / 1000;
		List<Object> list = new ArrayList<>();
		switch (path) {
		case "/api/handshake":
			String hash = hex(8);
			hashes.add(hash);
			return map("ret", 200, "hstoken", token(API_KEY, hash));
		case "/api/verify":
			return !hashes.remove(p.get("hash")) ? map("ret", 403) : me == null ? map("ret", 200) : map("ret", 200, "uid", id(me));
		case "/api/register":
			String email = p.get("email"), pwd = p.get("pwd");
			if (email == null || !email.contains("@") || pwd == null || pwd.isEmpty())
				return map("ret", 400);
			return find("email", email) != null ? map("ret", 409) : loginReply(200, newUser(email, pwd, email.substring(0, email.indexOf('@')), "1", email));
		case "/api/login":
			String type = p.getOrDefault("type", "1"), account = p.get("account");
			u = null;
			for (Map<String, Object> x : users)
				if (x.get("kind").equals(type) && x.get("account").equals(account))
					u = x;
			if (type.equals("1"))
				return u == null ? map("ret", 404) : !u.get("pwd").equals(p.get("pwd")) ? map("ret", 401) : loginReply(200, u);
			// Weibo (2) and QQ (3) accounts sign up on their first login, answered 410
			return u != null ? loginReply(200, u) : loginReply(410, newUser("", "", p.getOrDefault("pwd", account), type, account));
		case "/api/auth":
			return map("ret", me == null ? 400 : 200);
		case "/api/userinfo":
			return me == null ? map() : info(me);
		case "/api/lostpassword":
			return map("ret", p.get("email") == null || p.get("email").isEmpty() ? 401 : find("email", p.get("email")) == null ? 404 : 200);
		case "/api/search":
			double lon = dbl(p.get("lon")), lat = dbl(p.get("lat"));
			String city = nearest("city", lon, lat)[1], keyword = p.getOrDefault("keyword", "");
			List<String[]> hits = new ArrayList<>();
			for (String[] r : rows("poi"))
				if ((r[2] + r[3] + r[5]).contains(keyword) && ("all".equals(p.get("type")) || r[8].equals(city)))
					hits.add(r);
			hits.sort(Comparator.comparingDouble(r -> dist(lon, lat, dbl(r[9]), dbl(r[10]))));
			int size = num(p.get("size"), 10), page = Math.max(num(p.get("page"), 1), 1);
			for (String[] r : hits.subList(Math.min((page - 1) * size, hits.size()), Math.min(page * size, hits.size())))
				list.add(map("pguid", r[1], "x", dbl(r[9]), "y", dbl(r[10]), "name", r[2], "address", r[3], "tel", r[4], "type", r[5],
						"dcode", r[7], "typecode", Integer.valueOf(r[6])));
			return map("searchresult", map("count", hits.size(), "list", map("poi", list)));
		case "/api/suggest":
			Set<String> names = new LinkedHashSet<>();
			for (String[] r : rows("poi"))
				if (r[2].contains(p.getOrDefault("keyword", "")))
					names.add(r[2]);
			return String.join(",", names);
		case "/api/geocode":
			// the address of a seeded place within 5 km, else none (404)
			String[] place = nearest("poi", dbl(p.get("lon")), dbl(p.get("lat")));
			return within(place, 9, p, 5000) ? place[3] : null;
		case "/api/city":
			// a city within its seeded reach (km), else an empty answer
			String[] town = nearest("city", dbl(p.get("lon")), dbl(p.get("lat")));
			return within(town, 3, p, 1000 * dbl(town[5])) ? town[1] + "市" : "";
		case "/api/evaluated":
			for (String pid : p.getOrDefault("ids", "").split(","))
				if (evals.containsKey(who + ":" + pid))
					list.add(map("pid", num(pid, 0), "evl", evals.get(who + ":" + pid)));
			return list;
		case "/api/evaluate":
			if (pointById(p.get("pid")) == null)
				return map("ret", 400);
			return evals.putIfAbsent(who + ":" + p.get("pid"), num(p.get("eval"), 1)) != null ? map("ret", 409) : map("ret", 200);
		case "/api/chat":
			for (Map<String, Object> c : chats)
				if (c.get("pid").equals(p.get("pid")))
					list.add(c);
			return list;
		case "/api/newchat":
			if (pointById(p.get("pid")) == null)
				return map("ret", 404);
			chats.add(map("pid", p.get("pid"), "uid", num(who, 0), "name", me == null ? "" : me.get("uname"), "message", p.get("message"), "time", now));
			return map("ret", 200, "point", num(p.get("pid"), 0));
		case "/api/report":
			Map<String, Object> point = point(nextId++, p.get("lat"), p.get("lng"), p.get("type"), p.get("dir"), p.get("speed"), who, p.getOrDefault("message", ""));
			point.put("img", p.containsKey("photo") ? store(p.get("photo")) : pictures(p));
			point.put("expire", num(p.get("expire"), 0) > 0 ? num(now, 0) + num(p.get("expire"), 0) : 0);
			points.add(point);
			return map("ret", 200);
		case "/api/location":
			if (me != null)
				me.putAll(map("lati", p.get("lat"), "longi", p.get("lng")));
			return map("ret", 200);
		case "/api/posts":
			Map<String, Object> owner = find("uid", p.get("owner"));
			if (owner == null)
				return map("ret", 404);
			for (Map<String, Object> post : posts)
				if (post.get("uid").equals(owner.get("uid")) || follows.contains(owner.get("uid") + ">" + post.get("uid"))) {
					Map<String, Object> item = new LinkedHashMap<>(post), author = find("uid", post.get("uid"));
					item.putAll(map("uid_owner", owner.get("uid"), "uname", author.get("uname"), "upic", author.get("upic"), "img", ""));
					list.add(item);
				}
			int start = Math.min(num(p.get("start"), 0), list.size());
			return map("ret", 200, "follow", follows.contains(who + ">" + owner.get("uid")) ? "1" : "0", "user", info(owner),
					"item", list.subList(start, Math.min(start + num(p.get("count"), 20), list.size())));
		case "/api/newpost":
			if (me == null)
				return map("ret", 401);
			// a post without a place (lati 0) has null place fields, which the app reads as "null"
			boolean placed = num(p.get("lati"), 0) != 0;
			posts.add(0, map("lid", "" + nextId, "uid", me.get("uid"), "post", p.getOrDefault("post", ""), "pix", pictures(p),
					"location", p.get("location"), "lati", placed ? p.get("lati") : null, "longi", placed ? p.get("longi") : null, "time", now, "type", "2"));
			return map("ret", 200, "lid", nextId++);
		case "/api/setinfo":
			if (me == null)
				return map("ret", 401);
			for (String key : new String[] { "upic", "ubg", "uname" })
				if (p.containsKey(key))
					me.put(key, key.equals("uname") ? p.get(key) : store(p.get(key)));
			return map("ret", 200);
		case "/api/follow":
		case "/api/unfollow":
			if (me == null || find("uid", p.get("target")) == null)
				return map("ret", me == null ? 401 : 404);
			if (path.equals("/api/follow"))
				follows.add(me.get("uid") + ">" + p.get("target"));
			else
				follows.remove(me.get("uid") + ">" + p.get("target"));
			return map("ret", 200);
		case "/api/notice":
			for (String[] r : rows("notice"))
				return map("id", num(r[1], 0), "title", r[2], "txt", r[3], "url", base + r[4], "btn", r[5]);
			return map();
		case "/api/points":
			return me == null ? map("ret", 401) : map("ret", 200, "point", "" + 10 * mine(who).size());
		case "/api/myadd":
			return mine(who);
		case "/api/recommend":
			for (String[] r : rows("recommend"))
				list.add(map("title", r[1], "text", r[2], "icon", base + "/icons/" + r[3]));
			return list;
		case "/gp.jsp":
			// p1/p2: latitude/longitude in 1e-5 degrees; the points within 0.05 degrees
			for (Map<String, Object> pt : points)
				if ((p.get("p1") == null || Math.abs((int) pt.get("lat") - num(p.get("p1"), 0)) < 5000 && Math.abs((int) pt.get("lng") - num(p.get("p2"), 0)) < 5000)
						&& ((int) pt.get("expire") == 0 || (int) pt.get("expire") > num(now, 0)))
					list.add(pt);
			return list;
		case "/ap.jsp":
			if (num(p.get("p1"), 0) == 0 || num(p.get("p2"), 0) == 0 || num(p.get("p3"), 0) == 0)
				return map("add", -1);
			points.add(point(nextId, p.get("p1"), p.get("p2"), p.get("p3"), p.get("p4"), p.get("p5"), who, ""));
			return map("add", nextId++);
		case "/ep.jsp":
			// p1: point id, p2: 1 good or -1 bad
			if (pointById(p.get("p1")) == null)
				return map("eval", -1);
			evals.put(who + ":" + p.get("p1"), num(p.get("p2"), 1));
			return map("eval", 1);
		case "/ue.jsp":
			for (Map.Entry<String, Integer> e : evals.entrySet())
				if (e.getKey().startsWith(who + ":"))
					list.add(map("pid", num(e.getKey().substring(who.length() + 1), 0), "evl", e.getValue()));
			return list;
		case "/ca.jsp":
			return List.of(map("x", num(p.get("p1"), 0), "y", num(p.get("p2"), 0), "lat", 0, "lng", 0));
		case "/ul.jsp":
			u = find("email", p.get("p1")) != null ? find("email", p.get("p1")) : find("uname", p.get("p1"));
			if (u == null || !u.get("pwd").equals(p.get("p2")))
				return map("login", 0);
			String sid = hex(8);
			sessions.put(sid, u);
			ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
			return map("login", 1);
		case "/ur.jsp":
			if (p.getOrDefault("p1", "").isEmpty() || find("email", p.get("p1")) != null || find("uname", p.get("p1")) != null)
				return map("register", 0);
			newUser(p.getOrDefault("p3", p.get("p1")), p.get("p2"), p.get("p1"), "1", p.get("p1"));
			return map("register", 1);
		case "/help.htm":
			return "<html><body><h3>帮助</h3><p>在设置里选择提示的摄像头类型和提示距离。</p><a href=\"/agreement.htm\">使用协议</a></body></html>";
		case "/agreement.htm":
			return "<html><body><h3>注册协议</h3><p>本服务为替代服务器，仅供开发与测试。</p></body></html>";
		case "/fb.jsp":
			feedback.add(p.get("p1") + " / " + p.get("p2"));
			return "ok";
		case "/np.jsp":
			for (String[] r : rows("theme"))
				list.add(map("name", r[1], "src", r[2], "size", num(r[3], 0)));
			return list;
		case "/ver.jsp":
			return map("ver", num(rows("version").get(0)[1], 1), "src", "/apk/edog.apk");
		case "/tmc.jsp":
			for (String[] r : rows("city"))
				list.add(r[1]);
			return list;
		case "/price":
			// the insurer's quote (ad service): a plain one, 950 plus 1.5% of the car's price (in 10000 yuan)
			int price = 950 + 150 * num(p.get("vehiclePrice"), 0);
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PRICE><IDENTITY_CODE>" + p.getOrDefault("mobileNo", "") + "</IDENTITY_CODE><CAR_INSURANCE_PRICE>"
					+ price + "</CAR_INSURANCE_PRICE><ECONOMICAL_ACTUAL_TOTAL_PREMIUM>" + price + "</ECONOMICAL_ACTUAL_TOTAL_PREMIUM></PRICE>";
		case "/ctb_201/index.php":
			// the same place shared again keeps its pid
			if (!shares.contains(p))
				shares.add(new HashMap<>(p));
			return map("pid", shares.indexOf(p) + 1);
		case "/update":
			// the update SDK's newest version
			String[] newest = rows("version").get(0);
			return map("version_code", num(newest[1], 1), "version", newest[2], "notes", newest[3]);
		case "/feedback":
			// the feedback SDK's texts, kept with the older page's; a call without content only lists them
			if (p.containsKey("content"))
				feedback.add(p.get("content"));
			return feedback;
		case "/sns/share":
			// each account's posts on each network; the same post again is REPEATED
			return snsPosts.add(p.get("to") + "/" + p.get("uid") + "/" + p.getOrDefault("text", "") + p.getOrDefault("pic", "")) ? "UPDATED" : "REPEATED";
		case "/apps/Resource.irf":
			return "speech resource stand-in".getBytes(StandardCharsets.UTF_8);
		}
		if (path.startsWith("/icons/"))
			return board(path.length());
		if (path.startsWith("/themes/"))
			return silence();
		if (path.startsWith("/new/uploads/"))
			return images.get(path.substring(path.lastIndexOf('/') + 1).replace("_thumb", ""));
		return null;
	}

	/** The traffic server's Handle.do commands; every command but logon and configfile needs a pin from logon (else status 2). */
	Object traffic(Map<String, String> p) throws IOException {
		String cmd = p.getOrDefault("cmdtype", "");
		List<Object> list = new ArrayList<>();
		if (cmd.equals("logon")) {
			String pin = hex(8);
			pins.add(pin);
			return response(0, "pincode", pin, "pid", 1);
		}
		if (cmd.equals("configfile")) {
			List<Object> hot = new ArrayList<>();
			for (String[] c : rows("city")) {
				list.add(map("name", c[1], "adcode", num(c[2], 0)));
				hot.add(map("name", c[1], "hotroads", map("item", hotItems("road", c[1])), "business", map("item", hotItems("business", c[1]))));
			}
			return response(0, "public", map("citylist", map("city", list)), "hotlist", map("city", hot));
		}
		if (!pins.contains(p.get("pincode")))
			return response(2);
		List<String[]> spots = new ArrayList<>(rows("road"));
		spots.addAll(rows("business"));
		if (cmd.equals("boardpic"))
			return board(num(p.get("picid"), 0));
		if (cmd.equals("trafficstatus"))
			for (String[] r : spots)
				if (r[2].equals(p.get("id"))) {
					for (String segment : r[6].split("；"))
						list.add(map("content", segment));
					return response(0, "items", map("description", list.size() == 1 ? list.get(0) : list));
				}
		if (cmd.equals("circletrafficstatus")) {
			StringBuilder text = new StringBuilder();
			for (String[] r : spots)
				if (dist(dbl(p.get("lon")), dbl(p.get("lat")), dbl(r[4]), dbl(r[5])) <= num(p.get("radius"), 2000))
					for (String segment : r[6].split("；"))
						text.append(text.length() > 0 ? "；" : "").append(r[3]).append(' ').append(segment);
			return response(0, "items", map("description", text.toString()));
		}
		return response(1);
	}

	Map<String, Object> response(int status, Object... pairs) {
		Map<String, Object> r = map("status", status);
		r.putAll(map(pairs));
		return map("response", r);
	}

	List<Object> hotItems(String kind, String city) {
		List<Object> items = new ArrayList<>();
		for (String[] r : rows(kind))
			if (r[1].equals(city))
				items.add(map("id", num(r[2], 0), "name", r[3]));
		return items;
	}

	/** A plain board picture: coloured road bands on white, the colours shifted by the board id. */
	static byte[] board(int id) throws IOException {
		BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 600, 400);
		Color[] states = { Color.GREEN, Color.ORANGE, Color.RED };
		for (int i = 0; i < 8; i++) {
			g.setColor(states[(id + i) % 3]);
			g.fillRect(40 + i * 70, 30 + i * 5, 16, 330);
			g.fillRect(20, 40 + i * 45, 560 - i * 20, 10);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Ten frames of MPEG-1 layer III silence (128 kbit/s, 44.1 kHz), a playable voice file. */
	static byte[] silence() {
		byte[] b = new byte[417 * 10];
		for (int i = 0; i < b.length; i += 417) {
			b[i] = (byte) 0xFF;
			b[i + 1] = (byte) 0xFB;
			b[i + 2] = (byte) 0x90;
		}
		return b;
	}

	Map<String, Object> newUser(String email, String pwd, String name, String kind, String account) {
		Map<String, Object> u = map("uid", "" + nextId++, "email", email, "pwd", pwd, "uname", name, "kind", kind, "account", account, "upic", "",
				"ubg", "", "qq", kind.equals("3") ? account : "", "weibo", kind.equals("2") ? account : "", "exp", "0", "token", "");
		users.add(u);
		return u;
	}

	/** A new auth token for u, sent encrypted as the app decrypts it: 16 hex characters, then AES with those plus signKey. */
	Map<String, Object> loginReply(int ret, Map<String, Object> u) throws Exception {
		u.put("token", hex(16));
		return map("ret", ret, "user_id", id(u), "name", u.get("uname"), "authtoken", token(SIGN_KEY, (String) u.get("token")));
	}

	Map<String, Object> info(Map<String, Object> u) {
		return map("uname", u.get("uname"), "uid", u.get("uid"), "ubg", u.get("ubg"), "upic", u.get("upic"), "qq", u.get("qq"), "weibo", u.get("weibo"),
				"exp", u.get("exp"));
	}

	/** A point as the lists give it, unverified (btu 0), with its reporter's name ("" for none) and the time it was added (Unix seconds). */
	Map<String, Object> point(int id, String lat, String lng, String type, String dir, String speed, String uid, String msg) {
		Map<String, Object> reporter = find("uid", uid);
		return map("id", id, "lat", num(lat, 0), "lng", num(lng, 0), "type", num(type, 3), "dir", num(dir, 1), "speed", num(speed, 0), "num", 1, "btu", 0,
				"uid", uid, "msg", msg, "expire", 0, "name", reporter == null ? "" : reporter.get("uname"), "time", "" + System.currentTimeMillis() / 1000);
	}

	Map<String, Object> pointById(String id) {
		for (Map<String, Object> pt : points)
			if (String.valueOf(pt.get("id")).equals(id))
				return pt;
		return null;
	}

	List<Object> mine(String uid) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> pt : points)
			if (pt.get("uid").equals(uid) && !uid.equals("0"))
				list.add(pt);
		return list;
	}

	/** The signed-in user named by the uid and authtoken parameters, or null. */
	Map<String, Object> user(Map<String, String> p) {
		for (Map<String, Object> u : users)
			if (u.get("uid").equals(p.get("uid")) && u.get("token").equals(p.get("authtoken")))
				return u;
		return null;
	}

	/** The caller's user id: signed in by token, by the older login cookie, or named in p11; "0" if none. */
	String who(HttpExchange ex, Map<String, String> p) {
		Map<String, Object> u = user(p);
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (u == null && cookie != null)
			u = sessions.get(cookie.replaceAll(".*sid=([0-9a-f]+).*", "$1"));
		if (u == null)
			u = find("uname", p.get("p11"));
		return u == null ? "0" : (String) u.get("uid");
	}

	Map<String, Object> find(String key, Object value) {
		for (Map<String, Object> u : users)
			if (u.get(key).equals(value))
				return u;
		return null;
	}

	/** Keeps an uploaded picture (base64) under a new name, served at the image host's address for it. */
	String store(String base64) {
		String name = hex(6) + ".jpg";
		images.put(name, Base64.getDecoder().decode(base64));
		return name;
	}

	String pictures(Map<String, String> p) {
		List<String> names = new ArrayList<>();
		for (int i = 0; p.containsKey("pic" + i); i++)
			names.add(store(p.get("pic" + i)));
		return String.join(",", names);
	}

	String token(String keyHalf, String plain) throws Exception {
		String head = hex(8);
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex(head + keyHalf), "AES"));
		return head + HexFormat.of().formatHex(aes.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return HexFormat.of().formatHex(b);
	}

	List<String[]> rows(String kind) {
		return seed.getOrDefault(kind, Collections.emptyList());
	}

	String[] nearest(String kind, double lon, double lat) {
		String[] best = null;
		int x = kind.equals("poi") ? 9 : 3;
		for (String[] r : rows(kind))
			if (best == null || dist(lon, lat, dbl(r[x]), dbl(r[x + 1])) < dist(lon, lat, dbl(best[x]), dbl(best[x + 1])))
				best = r;
		return best;
	}

	/** Whether the row's point (lon in column x, lat after it) lies within metres of the request's lon and lat. */
	static boolean within(String[] r, int x, Map<String, String> p, double metres) {
		return dist(dbl(p.get("lon")), dbl(p.get("lat")), dbl(r[x]), dbl(r[x + 1])) <= metres;
	}

	/** Metres between two points given in degrees. */
	static double dist(double lon1, double lat1, double lon2, double lat2) {
		return Math.hypot((lon1 - lon2) * 111320 * Math.cos(Math.toRadians(lat1)), (lat1 - lat2) * 110540);
	}

	static int id(Map<String, Object> u) {
		return Integer.parseInt((String) u.get("uid"));
	}

	static int num(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	static double dbl(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			m.put((String) pairs[i], pairs[i + 1]);
		return m;
	}

	/** Query and form parameters, UTF-8. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String pair : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	static String json(Object v) {
		if (v instanceof Map) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
				j.add(json(e.getKey()) + ":" + json(e.getValue()));
			return j.toString();
		}
		if (v instanceof Collection) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			for (Object o : (Collection<?>) v)
				j.add(json(o));
			return j.toString();
		}
		if (v instanceof Number || v instanceof Boolean)
			return v.toString();
		StringBuilder s = new StringBuilder("\"");
		for (char c : String.valueOf(v).toCharArray())
			s.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return s.append('"').toString();
	}
}
