/*
 * ContentServer: replacement for the app's content server, which can't be had. Serves the protocol of
 * shared/notes/server-protocol.md, every answer computed from catalogue.json (next to this file) and the request;
 * per-uid favourites, play history and orders live in memory. JDK only (Java 17), binds 127.0.0.1.
 *
 * Build: javac -d /tmp/cs stubs/server/ContentServer.java
 * Run:   java [-Dlog=<file>] -cp /tmp/cs ContentServer <port> [stubs/server/catalogue.json]
 *        port 0 = any free port; stdout's first line "ContentServer listening on http://127.0.0.1:<port>/index"
 *        gives the value for R.string.server_url. Images come from <catalogue dir>/img/.
 * Routes:
 *   GET  /index            one line: the API base http://127.0.0.1:<port>/api/
 *   POST /api/<endpoint>   form field d=<json tables>; one-line JSON answer (arrays of string-valued objects,
 *                          ret[0].code "200" on success), header md5 = lowercase hex MD5 of the UTF-8 body.
 *                          Endpoints: the case labels of dispatch() below; RB_Const/get_version answers a
 *                          plain-text cache token (with md5 too).
 *   GET  /api/log/log/...  analytics event: kept in memory, appended to the -Dlog file if given.
 *   GET  /img/<name>, /media/<songid>.mp4 (a few bytes, video/mp4; .ts for the catalogue's ts_songs, whose url ends there), /media/update.apk (empty zip),
 *        /media/web.zip (a web package: order.html, whose OK key opens the settings); Range -> 206.
 *   Billing always answers unpaid. For a test's own call only (the app never calls them):
 *   POST /admin/mark_paid?order=<orderId> marks an order paid; GET /admin/events lists the logged events;
 *   POST /admin/conf?uid=<uid>&key=<ckey>&val=<cval> adds a Config key for that uid only (after the others, so it wins).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public class ContentServer
{
	static final java.nio.charset.Charset U8 = StandardCharsets.UTF_8;
	String root, api, catMd5, logFile = System.getProperty("log");
	Path imgDir;
	Map<String, Object> cat;
	final Map<String, Map<String, String>> songs = new LinkedHashMap<>(), singers = new LinkedHashMap<>(), products = new LinkedHashMap<>();
	final Map<String, User> users = new HashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final List<String> events = new ArrayList<>();
	final Map<String, Map<String, String>> confOf = new HashMap<>();
	int uidSeq, orderSeq;

	static class User { final LinkedHashSet<String> collect = new LinkedHashSet<>(); final LinkedHashMap<String, Long> history = new LinkedHashMap<>(); }
	static class Order { String id, uid, productid, songid, state = "", msg = ""; long time, paidTime; boolean paid; }

	public static void main(String[] args) throws Exception
	{
		if (args.length < 1) { System.err.println("usage: ContentServer <port> [<catalogue file>]"); System.exit(2); }
		Path file = Paths.get(args.length > 1 ? args[1] : Files.exists(Paths.get("catalogue.json")) ? "catalogue.json" : "stubs/server/catalogue.json");
		ContentServer cs = new ContentServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		cs.load(file, server.getAddress().getPort());
		server.createContext("/", cs::handle);
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.start();
		System.out.println("ContentServer listening on " + cs.root + "index");
		System.out.flush();
	}

	// ---------------------------------------------------------------- catalogue
	void load(Path file, int port) throws Exception
	{
		root = "http://127.0.0.1:" + port + "/";
		api = root + "api/";
		byte[] raw = Files.readAllBytes(file);
		catMd5 = md5(raw);
		cat = map(new Json(new String(raw, U8)).value());
		imgDir = file.toAbsolutePath().normalize().getParent().resolve("img");
		for (Object o : list(cat.get("products"))) { Map<String, String> p = strMap(o); products.put(p.get("productid"), p); }
		csv("singers", singers);
		csv("songs", songs);
	}

	/** Rows written as "a,b,c" strings, named by the <key>_fields list, keyed by their first field. */
	void csv(String key, Map<String, Map<String, String>> into)
	{
		String[] f = s(key + "_fields").split(",");
		for (Object o : list(cat.get(key)))
		{
			String[] v = str(o).split(",", -1);
			Map<String, String> m = new LinkedHashMap<>();
			for (int i = 0; i < f.length; i++) m.put(f[i], i < v.length ? v[i] : "");
			into.put(v[0], m);
		}
	}

	@SuppressWarnings("unchecked") static Map<String, Object> map(Object o) { return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>(); }
	@SuppressWarnings("unchecked") static List<Object> list(Object o) { return o instanceof List ? (List<Object>) o : new ArrayList<>(); }
	static String str(Object o) { return o == null ? "" : o.toString(); }
	String s(String key) { return str(cat.get(key)); }
	Map<String, String> sub(String key, String id) { return strMap(map(cat.get(key)).get(id)); }
	/** Object as string fields; a nested object becomes its JSON text (the "para" fields). */
	static Map<String, String> strMap(Object o)
	{
		Map<String, String> m = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : map(o).entrySet()) m.put(e.getKey(), e.getValue() instanceof Map ? Json.write(e.getValue()) : str(e.getValue()));
		return m;
	}
	static List<String> ids(String csv) { List<String> l = new ArrayList<>(); for (String s : csv.split(",")) if (!s.isBlank()) l.add(s.trim()); return l; }
	static int toInt(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; } }
	static String date(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }
	static Map<String, String> row(String... kv) { Map<String, String> m = new LinkedHashMap<>(); for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put(kv[i], kv[i + 1]); return m; }

	// ---------------------------------------------------------------- HTTP
	void handle(HttpExchange ex) throws IOException
	{
		try
		{
			String p = ex.getRequestURI().getPath();
			Map<String, String> q = form(ex.getRequestURI().getRawQuery());
			if (p.equals("/index")) send(ex, 200, "text/plain; charset=utf-8", api.getBytes(U8), false);
			else if (p.startsWith("/api/log/log")) { logEvent(p.substring(12).replaceFirst("^/", "")); send(ex, 200, "text/plain", "ok".getBytes(), false); }
			else if (p.startsWith("/api/")) api(ex, p.substring(5), q);
			else if (p.startsWith("/img/") && img(p).startsWith(imgDir) && Files.isRegularFile(img(p))) sendRange(ex, "image/png", Files.readAllBytes(img(p)));
			else if (p.equals("/media/update.apk")) sendRange(ex, "application/vnd.android.package-archive", apk());
			else if (p.equals("/media/web.zip")) sendRange(ex, "application/zip", webZip());
			else if (p.matches("/media/\\d+\\.(mp4|ts)") && songs.containsKey(p.substring(7, p.lastIndexOf('.')))) sendRange(ex, "video/mp4", mp4(p.substring(7, p.lastIndexOf('.')), q.getOrDefault("rate", "")));
			else if (p.equals("/admin/mark_paid")) send(ex, 200, "text/plain", markPaid(q.get("order")).getBytes(U8), false);
			else if (p.equals("/admin/conf")) synchronized (this) { confOf.computeIfAbsent(q.get("uid"), k -> new LinkedHashMap<>()).put(q.get("key"), q.getOrDefault("val", "")); send(ex, 200, "text/plain", "ok".getBytes(), false); }
			else if (p.equals("/admin/events")) synchronized (this) { send(ex, 200, "text/plain; charset=utf-8", String.join("\n", events).getBytes(U8), false); }
			else send(ex, 404, "text/plain", ("not found " + p).getBytes(U8), false);
		}
		catch (Exception e) { e.printStackTrace(); send(ex, 500, "text/plain", String.valueOf(e).getBytes(U8), false); }
		finally { ex.close(); }
	}

	Path img(String p) { return imgDir.resolve(p.substring(5)).normalize(); }

	static void send(HttpExchange ex, int code, String type, byte[] body, boolean withMd5) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		if (withMd5) ex.getResponseHeaders().set("md5", md5(body));
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length); // fixed Content-Length: the image loader needs it > 0
		ex.getResponseBody().write(body);
	}

	/** Whole file (200), or the one "bytes=a-b" range the app's image and APK downloaders ask for (206). */
	static void sendRange(HttpExchange ex, String type, byte[] d) throws IOException
	{
		String r = ex.getRequestHeaders().getFirst("Range");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (r == null || !r.startsWith("bytes=")) { send(ex, 200, type, d, false); return; }
		String[] p = r.substring(6).split("-", -1);
		long a = toInt(p[0]), b = p.length > 1 && !p[1].isBlank() ? Math.min(toInt(p[1]), d.length - 1) : d.length - 1;
		if (a >= d.length || a > b) { ex.getResponseHeaders().set("Content-Range", "bytes */" + d.length); send(ex, 416, type, new byte[0], false); return; }
		ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + d.length);
		send(ex, 206, type, Arrays.copyOfRange(d, (int) a, (int) b + 1), false);
	}

	static Map<String, String> form(String s)
	{
		Map<String, String> m = new HashMap<>();
		if (s != null) for (String kv : s.split("&")) { int i = kv.indexOf('='); if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), U8), URLDecoder.decode(kv.substring(i + 1), U8)); }
		return m;
	}

	static String md5(byte[] b)
	{
		try { StringBuilder sb = new StringBuilder(); for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x)); return sb.toString(); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	// ---------------------------------------------------------------- API
	/** One API call: the request's tables (in) and the answer's tables (out, ret first). */
	class Call
	{
		final Map<String, List<Map<String, String>>> in = new HashMap<>();
		final LinkedHashMap<String, List<Map<String, String>>> out = new LinkedHashMap<>();
		Call() { ret("200", "ok"); }
		void ret(String code, String msg) { out.put("ret", new ArrayList<>(List.of(row("code", code, "msg", msg)))); }
		boolean ok() { return out.get("ret").get(0).get("code").equals("200"); }
		Map<String, String> first(String t) { List<Map<String, String>> l = in.get(t); return l == null || l.isEmpty() ? new HashMap<>() : l.get(0); }
		String get(String t, String f) { return first(t).getOrDefault(f, ""); }
		String uid() { return get("request", "uid"); }
		User user() { return users.computeIfAbsent(uid(), k -> new User()); }
		List<Map<String, String>> table(String name) { return out.computeIfAbsent(name, k -> new ArrayList<>()); }
	}

	void api(HttpExchange ex, String route, Map<String, String> q) throws IOException
	{
		Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), U8)); // urlencoded whatever the Content-Type
		f.putAll(q);
		if (route.equals("RB_Const/get_version")) { send(ex, 200, "text/plain; charset=utf-8", (s("cache_tag") + catMd5.substring(0, 8)).getBytes(U8), true); return; }
		Call c = new Call();
		try { for (Map.Entry<String, Object> e : map(new Json(f.getOrDefault("d", "{}")).value()).entrySet()) { List<Map<String, String>> rows = new ArrayList<>(); for (Object o : list(e.getValue())) rows.add(strMap(o)); c.in.put(e.getKey(), rows); } }
		catch (RuntimeException e) { c.ret("400", "bad d: " + e.getMessage()); }
		if (c.ok()) synchronized (this) { if (!dispatch(route, c)) { send(ex, 404, "text/plain", ("no endpoint " + route).getBytes(U8), false); return; } }
		send(ex, 200, "application/json; charset=utf-8", Json.write(c.out).getBytes(U8), true);
	}

	boolean dispatch(String route, Call c)
	{
		switch (route)
		{
			case "User/Active": case "User/update_device_info": active(c); break;
			case "Config": config(c); break;
			case "Config/get_intent_data": intent(c); break;
			case "Config/get_content_style": contentStyle(c); break;
			case "Group/menu": menu(c); break;
			case "Group/page": page(c); break;
			case "Group/fulllist": fullList(c); break;
			case "Group/glist": style(c, "7", "m_list"); break;
			case "Group/template": style(c, "8", "m_template"); break;
			case "Group/recommend": recommend(c); break;
			case "Song": song(c); break;
			case "Search/song": searchSong(c); break;
			case "Search/singer": searchSinger(c); break;
			case "Search/singer_song": singerSong(c); break;
			case "User/add_collect": for (Map<String, String> r : c.in.getOrDefault("req_collect", List.of())) if (songs.containsKey(r.get("id_song"))) c.user().collect.add(r.get("id_song")); break;
			case "User/del_collect": for (Map<String, String> r : c.in.getOrDefault("req_collect", List.of())) c.user().collect.remove(r.get("id_song")); break;
			case "User/get_collect": getCollect(c); break;
			case "User/add_play_history": addHistory(c); break;
			case "User/del_play_history": { String id = c.get("req_history", "id_song"); if (id.isEmpty()) c.user().history.clear(); else c.user().history.remove(id); break; } // {} = clear all
			case "User/get_play_history": getHistory(c); break;
			case "User/getmessage": messages(c); break;
			case "PayOrder": payOrder(c); break;
			case "PayOrder/check_order": checkOrder(c); break;
			case "PayOrder/check_song": c.table("m_checksong").add(row("count", entitled(c.uid(), c.get("req_check_song", "songid")) ? "1" : "0")); break;
			case "PayOrder/get_position": case "PayOrder/get_position_with_songinfo": position(c); break;
			case "PayOrder/get_pay_history": payHistory(c); break;
			case "PayOrder/get_pay_song_list": c.table("m_pay_song").add(row("songid", String.join(",", paidSongs(c.uid())))); break;
			default: return false;
		}
		return true;
	}

	// ---------------------------------------------------------------- endpoints
	/** Keeps the uid the device sends (req_active.uid, else request.uid), or issues a new one. */
	void active(Call c)
	{
		String uid = c.get("req_active", "uid");
		if (uid.isEmpty()) uid = c.uid();
		if (uid.isEmpty()) do uid = "u" + (100000 + ++uidSeq); while (users.containsKey(uid));
		users.computeIfAbsent(uid, k -> new User());
		c.table("resp_gettime").add(row("time", String.valueOf(System.currentTimeMillis() / 1000)));
		c.table("m_user").add(row("uid", uid));
	}

	void config(Call c)
	{
		List<Map<String, String>> t = c.table("m_conf");
		for (Map.Entry<String, String> e : strMap(cat.get("conf")).entrySet()) t.add(row("ckey", e.getKey(), "cval", e.getValue().replace("{root}", root)));
		String latest = s("latest_version"), ver = c.get("request", "ver_app");
		String[][] own = { { "url_img", root + "img/" }, { "url_log", api + "log/log" }, { "url_update", root + "media/update.apk" },
				{ "update", !ver.isEmpty() && compareVersions(ver, latest) < 0 ? "1" : "0" }, { "updateStr", s("update_str").replace("{v}", latest) } };
		for (String[] kv : own) t.add(row("ckey", kv[0], "cval", kv[1]));
		for (Map.Entry<String, String> e : confOf.getOrDefault(c.uid(), Map.of()).entrySet()) t.add(row("ckey", e.getKey(), "cval", e.getValue().replace("{root}", root)));
	}

	static int compareVersions(String a, String b)
	{
		String[] x = a.split("\\D+"), y = b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++)
		{
			long p = i < x.length ? toInt(x[i]) : 0, q = i < y.length ? toInt(y[i]) : 0;
			if (p != q) return Long.compare(p, q);
		}
		return 0;
	}

	void intent(Call c)
	{
		String eid = c.get("req_intent", "eid"), sid = sub("groups", eid).get("style");
		if (sid != null) c.table("m_intent").add(row("eid", eid, "stype", sub("styles", sid).get("kind"), "sid", sid, "exit", "0"));
		else if (songs.containsKey(eid)) c.table("m_intent").add(row("eid", eid, "stype", "", "sid", "", "exit", "0"));
		else c.ret("404", "unknown eid " + eid);
	}

	void contentStyle(Call c)
	{
		String id = c.get("req_content_style", "id_group"), sid = sub("groups", id).get("style");
		if (sid == null) c.ret("404", "unknown group " + id);
		else c.table("m_style").add(row("id", sid, "ctype", sub("styles", sid).get("kind")));
	}

	void menu(Call c)
	{
		for (Map<String, String> r : c.in.getOrDefault("req_group", List.of()))
			for (Object o : list(map(cat.get("menus")).get(r.get("id"))))
			{
				Map<String, String> m = strMap(o), para = new LinkedHashMap<>(m);
				para.keySet().retainAll(List.of("content", "foot", "idc_img", "style"));
				c.table("m_menu").add(row("id_group", r.get("id"), "cname", m.get("cname"), "img", m.get("img"), "para", Json.write(para), "cdesc", m.get("cname")));
			}
	}

	void page(Call c)
	{
		for (Map<String, String> r : c.in.getOrDefault("req_group", List.of()))
			for (Object o : list(map(cat.get("tiles")).get(r.get("id"))))
			{
				Map<String, String> m = strMap(o);
				String[] x = m.get("x").split(",");
				c.table("m_page").add(row("id_group", r.get("id"), "para", m.getOrDefault("para", ""), "eid", m.get("eid"), "ctype", m.getOrDefault("ctype", "1"), "x0", x[0], "y0", x[1], "h0", x[3], "w0", x[2],
						"showtag", m.getOrDefault("showtag", ""), "showmode", m.getOrDefault("showmode", "0"), "onclick", m.get("onclick"), "cdesc", m.get("cdesc"), "rate", "", "img_url", m.get("img")));
			}
	}

	/** Members of a content group: its singers ("*" = all), its song list, or every song of its ctype. */
	List<String> members(Map<String, String> g)
	{
		if (g.containsKey("singers")) return g.get("singers").equals("*") ? new ArrayList<>(singers.keySet()) : ids(g.get("singers"));
		if (g.containsKey("songs")) return ids(g.get("songs"));
		List<String> l = new ArrayList<>();
		for (Map<String, String> s : songs.values()) if (s.get("ctype").equals(g.getOrDefault("ctype", s.get("ctype")))) l.add(s.get("id"));
		return l;
	}

	/** {from, to, page_num}: page_from is a 0-based offset, else page_num is 1-based; page_size <= 0 means all. */
	static int[] page(Map<String, String> r, int n)
	{
		int size = toInt(r.getOrDefault("page_size", ""));
		if (size <= 0) return new int[] { 0, n, 1 };
		int from = Math.min(n, r.containsKey("page_from") ? Math.max(0, toInt(r.get("page_from"))) : (Math.max(1, toInt(r.getOrDefault("page_num", ""))) - 1) * size);
		return new int[] { from, Math.min(n, from + size), from / size + 1 };
	}

	/** Adds one page of songs or singers; returns {total, count, page_num} for m_group / m_search. */
	String[] rows(Call c, Map<String, String> r, List<String> all, boolean singerRows)
	{
		int[] p = page(r, all.size());
		List<Map<String, String>> t = c.table(singerRows ? "m_singer" : "m_song");
		for (String id : all.subList(p[0], p[1])) t.add(singerRows ? row("id", id, "cname", singers.get(id).get("cname"), "ctype", "0", "img", "singer.png") : songRow(id, null));
		return new String[] { "" + all.size(), "" + (p[1] - p[0]), "" + p[2] };
	}

	void fullList(Call c)
	{
		Map<String, String> r = c.first("req_group"), g = sub("groups", r.getOrDefault("id", ""));
		if (g.isEmpty()) { c.ret("404", "unknown group " + r.get("id")); return; }
		c.table("m_group");
		String[] n = rows(c, r, members(g), g.containsKey("singers"));
		c.out.put("m_group", new ArrayList<>(List.of(row("id", r.get("id"), "cdesc", g.get("cdesc"), "long_desc", g.get("cdesc"), "para", "{\"p_icon\":\"icon.png\"}",
				"type", g.containsKey("singers") ? "2" : "1", "total", n[0], "page_num", n[2], "count", n[1]))));
	}

	void style(Call c, String kind, String table)
	{
		for (Map<String, String> r : c.in.getOrDefault("req_group", List.of()))
		{
			Map<String, String> s = sub("styles", r.get("id"));
			if (!kind.equals(s.get("kind"))) { c.out.remove(table); c.ret("404", "no " + table + " style " + r.get("id")); return; }
			String[] x = s.get("x").split(",");
			Map<String, String> m = row("id_group", r.get("id"), "x0", x[0], "y0", x[1], "w0", x[2], "h0", x[3]);
			s.keySet().removeAll(List.of("kind", "x"));
			m.putAll(s);
			c.table(table).add(m);
		}
	}

	Map<String, String> songRow(String id, String rate)
	{
		Map<String, String> s = songs.get(id);
		if (rate == null || rate.isEmpty()) rate = strMap(cat.get("conf")).getOrDefault("song_rate", "2");
		String singer = singers.getOrDefault(s.get("singer"), Map.of()).getOrDefault("cname", "");
		return row("instanceid", id, "duration", s.get("duration"), "id", id, "eid", id, "cname", s.get("cname"), "ctype", s.get("ctype"), "clanguage", s.get("clanguage"),
				"id_art1", s.get("singer"), "free", s.get("free"), "csinger", singer, "cdes", singer, "cdesc", s.get("cname"), "url", root + "media/" + id + (ids(s("ts_songs")).contains(id) ? ".ts" : ".mp4?rate=" + rate),
				"rate", rate, "published", s.get("published"), "img_url", s("song_img"), "img", s("song_img"), "showtag", s.get("free").equals("0") ? s("pay_tag") : "");
	}

	void song(Call c)
	{
		String id = c.get("req_song", "id");
		if (songs.containsKey(id)) c.table("m_song").add(songRow(id, c.get("req_song", "rate")));
		else c.ret("404", "unknown song " + id);
	}

	/** Published songs of the asked ctype that the user hasn't collected, up to count. */
	void recommend(Call c)
	{
		String ctype = c.get("req_rec", "ctype");
		int count = toInt(c.get("req_rec", "count"));
		List<Map<String, String>> t = c.table("m_song");
		for (Map<String, String> s : songs.values())
			if ((count <= 0 || t.size() < count) && (ctype.isEmpty() || s.get("ctype").equals(ctype)) && s.get("published").equals("1") && !c.user().collect.contains(s.get("id"))) t.add(songRow(s.get("id"), null));
	}

	/** ctype "1" (MV) or "3" (karaoke) filters; anything else (0, "", a misplaced group id) doesn't. */
	static boolean typeOk(String want, String have) { return !(want.equals("1") || want.equals("3")) || want.equals(have); }
	/** The search keyboards type letters and digits: matched as a prefix of the pinyin initials, or anywhere in the name. */
	static boolean keyOk(String key, Map<String, String> m) { key = key.toUpperCase(); return m.get("initials").startsWith(key) || m.get("cname").toUpperCase().contains(key); }

	void search(Call c, String table, List<String> hits, boolean singerRows)
	{
		String[] n = rows(c, c.first(table), hits, singerRows);
		c.table("m_search").add(row("count", n[1], "total", n[0], "page_num", n[2]));
	}

	void searchSong(Call c)
	{
		Map<String, String> r = c.first("req_search"), g = sub("groups", r.getOrDefault("group", ""));
		List<String> hits = new ArrayList<>();
		for (String id : g.isEmpty() || g.containsKey("singers") ? songs.keySet() : members(g))
			if (typeOk(r.getOrDefault("ctype", ""), songs.get(id).get("ctype")) && keyOk(r.getOrDefault("keyword", ""), songs.get(id))) hits.add(id);
		search(c, "req_search", hits, false);
	}

	/** Singers of the group (if it is a singer group) with a song of the asked ctype. */
	void searchSinger(Call c)
	{
		Map<String, String> r = c.first("req_search"), g = sub("groups", r.getOrDefault("group", ""));
		List<String> hits = new ArrayList<>();
		for (String id : g.containsKey("singers") ? members(g) : singers.keySet())
			if (keyOk(r.getOrDefault("keyword", ""), singers.get(id)) && songs.values().stream().anyMatch(s -> s.get("singer").equals(id) && typeOk(r.getOrDefault("ctype", ""), s.get("ctype")))) hits.add(id);
		search(c, "req_search", hits, true);
	}

	void singerSong(Call c)
	{
		String id = c.get("req_singer_song", "id"), ctype = c.get("req_singer_song", "ctype");
		if (!singers.containsKey(id)) { c.ret("404", "unknown singer " + id); return; }
		List<String> hits = new ArrayList<>();
		for (Map<String, String> s : songs.values()) if (s.get("singer").equals(id) && typeOk(ctype, s.get("ctype"))) hits.add(s.get("id"));
		search(c, "req_singer_song", hits, false);
	}

	void getCollect(Call c)
	{
		List<String> l = new ArrayList<>(c.user().collect);
		Collections.reverse(l); // newest first
		rows(c, c.first("req_get_collect"), l, false);
	}

	void addHistory(Call c)
	{
		String id = c.get("req_history", "id_song");
		if (!songs.containsKey(id)) { c.ret("404", "unknown song " + id); return; }
		c.user().history.remove(id);
		c.user().history.put(id, System.currentTimeMillis());
	}

	/** Newest first; get_play_history (or req_get_history) page_from/page_count, count 0 = all. */
	void getHistory(Call c)
	{
		String t = c.in.containsKey("get_play_history") ? "get_play_history" : "req_get_history";
		List<String> l = new ArrayList<>(c.user().history.keySet());
		Collections.reverse(l);
		int from = Math.min(l.size(), Math.max(0, toInt(c.get(t, "page_from")))), n = toInt(c.get(t, "page_count"));
		for (String id : l.subList(from, n > 0 ? Math.min(l.size(), from + n) : l.size()))
		{
			Map<String, String> s = songRow(id, null);
			c.table("m_history").add(row("tdate", date(c.user().history.get(id)), "id", id, "cname", s.get("cname"), "csinger", s.get("csinger"), "free", s.get("free"), "ctype", s.get("ctype"), "showtag", s.get("showtag")));
		}
	}

	void messages(Call c)
	{
		for (Object o : list(cat.get("messages")))
		{
			Map<String, String> m = strMap(o);
			String[] x = m.get("x").split(",");
			c.table("m_msg").add(row("id", m.get("id"), "ctype", m.getOrDefault("ctype", "1"), "x0", x[0], "y0", x[1], "w0", x[2], "h0", x[3], "name", m.get("name"), "body", m.get("body"), "count", "1", "onclick", "0"));
		}
	}

	// ---------------------------------------------------------------- billing: unpaid unless /admin/mark_paid
	/** Products of position pid (the shop), or of song_position plus the song's m_song (the player's pay dialog). */
	void position(Call c)
	{
		String songid = c.get("req_position", "songid"), pid = songid.isEmpty() ? c.get("req_position", "pid") : s("song_position");
		if (!songid.isEmpty() && !songs.containsKey(songid)) { c.ret("404", "unknown song " + songid); return; }
		int order = 1;
		for (String id : ids(strMap(cat.get("positions")).getOrDefault(pid, "")))
		{
			Map<String, String> p = products.get(id);
			c.table("m_position").add(row("cname", p.get("cname"), "cdes", p.get("cdes"), "type", p.get("type"), "img", p.get("img"), "order", "" + order++, "productid", id, "price", p.get("price")));
		}
		if (!songid.isEmpty()) { Map<String, String> s = songRow(songid, null); c.table("m_song").add(row("cname", s.get("cname"), "csinger", s.get("csinger"), "img", s.get("img"), "ctype", s.get("ctype"))); }
	}

	/** req_pay creates an order; req_order_state records the state the app reports for one. */
	void payOrder(Call c)
	{
		if (c.in.containsKey("req_order_state"))
		{
			Order o = orders.get(c.get("req_order_state", "orderid"));
			if (o == null || !o.uid.equals(c.uid())) { c.ret("404", "unknown order"); return; }
			o.state = c.get("req_order_state", "state");
			o.msg = c.get("req_order_state", "msg");
			return;
		}
		String pid = c.get("req_pay", "productid");
		if (!products.containsKey(pid)) { c.ret("404", "unknown product " + pid); return; }
		Order o = new Order();
		o.id = "O" + System.currentTimeMillis() / 1000 + "-" + ++orderSeq;
		o.uid = c.uid(); o.productid = pid; o.songid = c.get("req_pay", "songid"); o.time = System.currentTimeMillis();
		orders.put(o.id, o);
		c.table("m_pay").add(row("orderId", o.id, "app_key", c.get("req_pay", "platform"), "notify_url", "", "pid", pid, "extra", o.songid, "fail_code", ""));
	}

	void checkOrder(Call c)
	{
		Order o = orders.get(c.get("req_order", "orderid"));
		if (o == null) c.ret("404", "unknown order");
		else c.table("m_order").add(row("payflag", o.paid ? "1" : "0", "msg", o.paid ? "支付成功" : "未支付"));
	}

	synchronized String markPaid(String id)
	{
		Order o = id == null ? null : orders.get(id);
		if (o == null) return "unknown order " + id;
		o.paid = true;
		o.paidTime = System.currentTimeMillis();
		return "paid " + id;
	}

	boolean subscribed(String uid)
	{
		for (Order o : orders.values()) if (o.paid && o.uid.equals(uid) && o.paidTime + toInt(products.get(o.productid).get("days")) * 86400000L > System.currentTimeMillis()) return true;
		return false;
	}

	/** Paid single songs; with a live subscription every non-free song. */
	List<String> paidSongs(String uid)
	{
		LinkedHashSet<String> l = new LinkedHashSet<>();
		for (Map<String, String> s : songs.values()) if (s.get("free").equals("0") && subscribed(uid)) l.add(s.get("id"));
		for (Order o : orders.values()) if (o.paid && o.uid.equals(uid) && songs.containsKey(o.songid) && products.get(o.productid).get("type").equals("1")) l.add(o.songid);
		return new ArrayList<>(l);
	}

	boolean entitled(String uid, String songid) { return songs.containsKey(songid) && (songs.get(songid).get("free").equals("1") || paidSongs(uid).contains(songid)); }

	void payHistory(Call c)
	{
		List<Order> mine = new ArrayList<>();
		for (Order o : orders.values()) if (o.uid.equals(c.uid())) mine.add(0, o);
		double fee = 0;
		for (Order o : mine) if (o.paid) fee += Double.parseDouble(products.get(o.productid).get("price"));
		boolean sub = subscribed(c.uid());
		c.table("m_pay_history_info").add(row("fee", String.format(Locale.ROOT, "%.2f", fee), "total", "" + mine.size(), "state", sub ? "1" : "0", "uid", c.uid(),
				"createtime", mine.isEmpty() ? "" : date(mine.get(mine.size() - 1).time), "statestr", sub ? "已订购" : "未订购"));
		int[] p = page(c.first("req_pay_history"), mine.size());
		for (Order o : mine.subList(p[0], p[1]))
		{
			Map<String, String> pr = products.get(o.productid);
			c.table("m_pay_history").add(row("type", pr.get("type"), "name", pr.get("cname"), "fee", pr.get("price"), "duration", pr.get("days"), "state", o.paid ? "已支付" : "未支付", "state_id", o.paid ? "1" : "0", "createtime", date(o.time)));
		}
	}

	// ---------------------------------------------------------------- log and media
	synchronized void logEvent(String fields)
	{
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + fields;
		events.add(line);
		if (events.size() > 10000) events.remove(0);
		if (logFile != null) try (Writer w = new OutputStreamWriter(new FileOutputStream(logFile, true), U8)) { w.write(line + "\n"); } catch (IOException e) { e.printStackTrace(); }
	}

	/** An MP4 ftyp box plus a free box naming the song: Robolectric's MediaPlayer doesn't decode. */
	static byte[] mp4(String id, String rate) throws IOException
	{
		byte[] note = ("song " + id + " rate " + rate).getBytes(StandardCharsets.US_ASCII);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeInt(24); d.writeBytes("ftypisom"); d.writeInt(0x200); d.writeBytes("isommp41"); d.writeInt(8 + note.length); d.writeBytes("free"); d.write(note);
		return b.toByteArray();
	}

	/** An empty zip (end-of-central-directory record) whose comment names the catalogue's latest version. */
	byte[] apk()
	{
		byte[] note = ("update " + s("latest_version")).getBytes(StandardCharsets.US_ASCII), z = new byte[22 + note.length];
		z[0] = 'P'; z[1] = 'K'; z[2] = 5; z[3] = 6; z[20] = (byte) note.length;
		System.arraycopy(note, 0, z, 22, note.length);
		return z;
	}

	/** The web package a config web_url may name: one page calling the app's window.android. */
	static byte[] webZip() throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(b))
		{
			z.putNextEntry(new java.util.zip.ZipEntry("order.html"));
			z.write("<html><body><script>function onkeyOK(){window.android.showSetting();}</script></body></html>".getBytes(U8));
		}
		return b.toByteArray();
	}

	// ---------------------------------------------------------------- minimal JSON: objects, arrays, strings; other literals kept as text
	static class Json
	{
		final String s;
		int i;
		Json(String s) { this.s = s; }
		Object value() { Object v = read(); if (peek() != 0) throw err("trailing text"); return v; }
		RuntimeException err(String m) { return new IllegalArgumentException(m + " at " + i); }
		char peek() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; return i < s.length() ? s.charAt(i) : 0; }
		void expect(char ch) { if (peek() != ch) throw err("expected " + ch); i++; }

		Object read()
		{
			char ch = peek();
			if (ch == '{' || ch == '[')
			{
				i++;
				Map<String, Object> m = new LinkedHashMap<>();
				List<Object> l = new ArrayList<>();
				char end = ch == '{' ? '}' : ']';
				if (peek() != end) do { if (ch == '{') { peek(); String k = string(); expect(':'); m.put(k, read()); } else l.add(read()); } while (peek() == ',' && ++i > 0);
				expect(end);
				return ch == '{' ? m : l;
			}
			if (ch == '"') return string();
			int st = i;
			while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
			String lit = s.substring(st, i);
			if (!lit.matches("null|true|false|-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) throw err("bad literal '" + lit + "'");
			return lit.equals("null") ? null : lit;
		}

		String string()
		{
			if (i >= s.length() || s.charAt(i++) != '"') throw err("expected string");
			StringBuilder b = new StringBuilder();
			for (char ch; (ch = s.charAt(i++)) != '"'; )
			{
				if (ch != '\\') { b.append(ch); continue; }
				ch = s.charAt(i++);
				if (ch == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
				else b.append("nrtbf".indexOf(ch) >= 0 ? "\n\r\t\b\f".charAt("nrtbf".indexOf(ch)) : ch); // and \" \\ \/
			}
			return b.toString();
		}

		/** Compact one-line JSON; non-ASCII goes out as \\uXXXX, so the body is ASCII whatever charset reads it. */
		static String write(Object o) { StringBuilder b = new StringBuilder(); write(o, b); return b.toString(); }
		static void write(Object o, StringBuilder b)
		{
			if (o instanceof Map || o instanceof List)
			{
				boolean isMap = o instanceof Map, first = true;
				b.append(isMap ? '{' : '[');
				for (Object e : isMap ? ((Map<?, ?>) o).entrySet() : (List<?>) o)
				{
					if (!first) b.append(',');
					first = false;
					if (isMap) { write(((Map.Entry<?, ?>) e).getKey(), b); b.append(':'); write(((Map.Entry<?, ?>) e).getValue(), b); }
					else write(e, b);
				}
				b.append(isMap ? '}' : ']');
				return;
			}
			b.append('"');
			for (char ch : String.valueOf(o).toCharArray())
				if (ch == '"' || ch == '\\') b.append('\\').append(ch);
				else if (ch < 0x20 || ch > 0x7e) b.append(String.format("\\u%04x", (int) ch));
				else b.append(ch);
			b.append('"');
		}
	}
}
