package com.garterex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the portal's servers (a small working replacement, not the real backend): one HTTP
 * server on 127.0.0.1 that the app reaches through the JVM's http.proxyHost/http.proxyPort, which
 * start() sets. It serves from one JSON data file and keeps favorites, comments and uploads while
 * it runs. The ad and sign-in endpoints are plain stand-ins.
 *
 * Requests are dispatched on the query's "action" (or the path), whatever the host. Replies are
 * {"success":true,"data":DATA}; "list" endpoints take size and page (a page below 1 is the first):
 * <pre>
 * menu                       data: the data file's "menu" ({news, channel, live, photo, course}: [{title, api, type}])
 * newslist&amp;cid=C[&amp;uid=U]    data: news of channel C [{id, comment, date, intro, videotype, isfavor, title, url,
 *                            image, path1, path2, area_id}], isfavor for U; page 1 also has "hot": the items marked hot
 * columnlist&amp;cid=C           data: columns [{column, id (number), image}]
 * columndetail&amp;id=I[&amp;y&amp;m]   data: {summary, columns: [{id, column}] (the others), list: episodes [{id, path1,
 *                            path2, date (yyyy-MM-dd), title, area_id, image}] of that year and month}
 * newsstatus&amp;id=X&amp;uid=U     data: {isfavor: "1" or "0"}
 * favoradd, favordel         uid, id: the user's favorites; data: {isfavor}
 * commentadd                 uid, id, comment: data: {id}
 * myfavorlist&amp;uid=U          data: the user's favorite news (list)
 * mycommentlist&amp;uid=U        data: [{date, comment, status, news: {news fields}}] (list)
 * baoliaolist&amp;uid=U          data: the user's tips [{id, content, status (number), url, videotype, path1, path2}] (list)
 * course&amp;id=C                data: the course's lessons [{comment, id (number), image, area_id, intro, date, path1,
 *                            path2, title, url}] (list)
 * photoset&amp;cid=C             data: photo sets [{id, title, cover, photos: [{url, description}]}] (list)
 * upload&amp;filename=N          the request body is stored as N; data: {url}
 * uploadlist                 data: the uploaded photos [{url}], newest first (list)
 * version                    data: the data file's "version" {version, url, message}
 * appstartad                 data: start-up ads [{image, link}]          [ad stand-in]
 * videoad&amp;area_id=A          data: pre-roll ads [{href, adtype, src, end, duration, start}] [ad stand-in]
 * /connect/clouduserapi.php  openid, nickname: data: {uid}, one uid per openid [sign-in stand-in]
 * /img/WxH/RRGGBB.png        a solid PNG of that size and colour
 * /uploads/N                 an uploaded file
 * anything else              "ok" (the ads' tracking URLs); each request is kept in requests
 * </pre>
 */
public class Backend {
    private final JSONObject data;
    private final File uploadDir;
    private HttpServer server;
    private final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
    private final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
    private final Map<String, String> users = new HashMap<String, String>();
    private final List<String> uploads = new ArrayList<String>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public Backend(String json, File uploadDir) throws JSONException {
        this.data = new JSONObject(json);
        this.uploadDir = uploadDir;
        JSONObject favors = data.optJSONObject("favorites");
        if (favors != null) {
            for (String uid : names(favors)) {
                JSONArray ids = favors.getJSONArray(uid);
                for (int i = 0; i < ids.length(); i++) favorSet(uid).add(ids.getString(i));
            }
        }
    }

    /** Starts a server on the data file and points the JVM's HTTP proxy settings at it. */
    public static Backend start(File dataFile, File uploadDir) throws Exception {
        return start(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), uploadDir);
    }

    public static Backend start(String json, File uploadDir) throws Exception {
        Backend backend = new Backend(json, uploadDir);
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
        return backend;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public synchronized Set<String> favorSet(String uid) {
        if (!favorites.containsKey(uid)) favorites.put(uid, new LinkedHashSet<String>());
        return favorites.get(uid);
    }

    public synchronized List<JSONObject> commentsOf(String uid) {
        if (!comments.containsKey(uid)) comments.put(uid, new ArrayList<JSONObject>());
        return comments.get(uid);
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        requests.add(uri.toString());
        try {
            Map<String, String> q = query(uri.getRawQuery());
            String path = uri.getPath();
            if (path.startsWith("/img/")) {
                String[] parts = path.substring(5).replace(".png", "").split("[x/]");
                reply(ex, 200, "image/png", png(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                        Integer.parseInt(parts[2], 16)));
            } else if (path.startsWith("/uploads/")) {
                File file = new File(uploadDir, path.substring(9));
                if (file.isFile()) reply(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                else reply(ex, 404, "text/plain", "not found".getBytes());
            } else if (path.endsWith("clouduserapi.php")) {
                String openid = q.get("openid");
                synchronized (this) {
                    if (!users.containsKey(openid)) users.put(openid, String.valueOf(1000 + users.size()));
                }
                ok(ex, new JSONObject().put("uid", users.get(openid)).put("nickname", q.get("nickname")));
            } else if (q.containsKey("action")) {
                action(ex, q.get("action"), q);
            } else {
                reply(ex, 200, "text/plain", "ok".getBytes());
            }
        } catch (Exception e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void action(HttpExchange ex, String action, Map<String, String> q) throws Exception {
        String uid = q.containsKey("uid") ? q.get("uid") : "0";
        String id = q.get("id");
        switch (action) {
            case "menu": ok(ex, data.getJSONObject("menu")); break;
            case "version": ok(ex, data.getJSONObject("version")); break;
            case "appstartad": ok(ex, data.optJSONArray("startads")); break;
            case "videoad": ok(ex, objects("videoad").optJSONArray(q.get("area_id"))); break;
            case "newslist": {
                JSONArray news = withFavor(filter(array("news"), "cid", q.get("cid")), uid);
                JSONObject reply = envelope(page(news, q));
                if (page(q) == 1) reply.put("hot", filter(news, "hot", "1"));
                send(ex, reply);
                break;
            }
            case "columnlist": ok(ex, page(filter(array("columns"), "cid", q.get("cid")), q)); break;
            case "photoset": ok(ex, page(filter(array("photosets"), "cid", q.get("cid")), q)); break;
            case "course": ok(ex, page(objects("courses").optJSONArray(id), q)); break;
            case "baoliaolist": ok(ex, page(objects("tips").optJSONArray(uid), q)); break;
            case "columndetail": {
                JSONObject column = objects("columndetail").getJSONObject(id);
                JSONArray episodes = column.getJSONArray("list");
                if (q.containsKey("y") && q.containsKey("m")) {
                    String month = String.format("%s-%02d", q.get("y"), Integer.parseInt(q.get("m")));
                    JSONArray kept = new JSONArray();
                    for (int i = 0; i < episodes.length(); i++) {
                        if (episodes.getJSONObject(i).getString("date").startsWith(month)) kept.put(episodes.get(i));
                    }
                    episodes = kept;
                }
                JSONArray others = new JSONArray();
                for (String other : names(objects("columndetail"))) {
                    if (!other.equals(id)) others.put(new JSONObject().put("id", other)
                            .put("column", objects("columndetail").getJSONObject(other).optString("column")));
                }
                ok(ex, new JSONObject().put("summary", column.optString("summary")).put("columns", others)
                        .put("list", episodes));
                break;
            }
            case "newsstatus": ok(ex, new JSONObject().put("isfavor", favorSet(uid).contains(id) ? "1" : "0")); break;
            case "favoradd":
            case "favordel": {
                synchronized (this) {
                    if (action.equals("favoradd")) favorSet(uid).add(id); else favorSet(uid).remove(id);
                }
                ok(ex, new JSONObject().put("isfavor", action.equals("favoradd") ? "1" : "0"));
                break;
            }
            case "myfavorlist": {
                JSONArray list = new JSONArray();
                for (String newsId : new ArrayList<String>(favorSet(uid))) {
                    JSONObject item = news(newsId);
                    if (item != null) list.put(new JSONObject(item.toString()).put("isfavor", "1"));
                }
                ok(ex, page(list, q));
                break;
            }
            case "commentadd": {
                String text = q.containsKey("comment") ? q.get("comment") : body(ex);
                synchronized (this) {
                    commentsOf(uid).add(0, new JSONObject().put("newsid", id).put("comment", text).put("status", "0")
                            .put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
                }
                ok(ex, new JSONObject().put("id", id));
                break;
            }
            case "mycommentlist": {
                JSONArray list = new JSONArray();
                for (JSONObject c : new ArrayList<JSONObject>(commentsOf(uid))) {
                    JSONObject item = news(c.getString("newsid"));
                    if (item == null) continue;
                    item = new JSONObject(item.toString()).put("isfavor", favorSet(uid).contains(item.getString("id")) ? "1" : "0");
                    list.put(new JSONObject(c.toString()).put("news", item));
                }
                ok(ex, page(list, q));
                break;
            }
            case "upload": {
                String name = new File(q.get("filename")).getName();
                uploadDir.mkdirs();
                Files.write(new File(uploadDir, name).toPath(), bodyBytes(ex));
                synchronized (this) {
                    uploads.remove(name);
                    uploads.add(0, name);
                }
                ok(ex, new JSONObject().put("url", "http://www.portal.example/uploads/" + name));
                break;
            }
            case "uploadlist": {
                JSONArray list = new JSONArray();
                for (String name : new ArrayList<String>(uploads)) {
                    list.put(new JSONObject().put("url", "http://www.portal.example/uploads/" + name));
                }
                ok(ex, page(list, q));
                break;
            }
            default: reply(ex, 404, "application/json", "{\"success\":false}".getBytes());
        }
    }

    private JSONArray array(String key) {
        JSONArray a = data.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private JSONObject objects(String key) {
        JSONObject o = data.optJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    private JSONObject news(String id) throws JSONException {
        JSONArray all = array("news");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) return all.getJSONObject(i);
        }
        return null;
    }

    private static List<String> names(JSONObject o) {
        List<String> names = new ArrayList<String>();
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) names.add(it.next());
        return names;
    }

    private static JSONArray filter(JSONArray items, String key, String value) throws JSONException {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (value == null || value.equals(items.getJSONObject(i).optString(key))) kept.put(items.get(i));
        }
        return kept;
    }

    private JSONArray withFavor(JSONArray items, String uid) throws JSONException {
        JSONArray marked = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            marked.put(item.put("isfavor", favorSet(uid).contains(item.getString("id")) ? "1" : "0"));
        }
        return marked;
    }

    private static int page(Map<String, String> q) {
        try {
            return Math.max(1, Integer.parseInt(q.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JSONArray page(JSONArray items, Map<String, String> q) throws JSONException {
        if (items == null) items = new JSONArray();
        int size = q.containsKey("size") ? Integer.parseInt(q.get("size")) : items.length();
        JSONArray slice = new JSONArray();
        for (int i = (page(q) - 1) * size; i < items.length() && i < page(q) * size; i++) slice.put(items.get(i));
        return slice;
    }

    private static JSONObject envelope(Object payload) throws JSONException {
        return new JSONObject().put("success", true).put("data", payload == null ? new JSONArray() : payload);
    }

    private static void ok(HttpExchange ex, Object payload) throws Exception {
        send(ex, envelope(payload));
    }

    private static void send(HttpExchange ex, JSONObject reply) throws IOException {
        reply(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] bodyBytes(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String body(HttpExchange ex) throws IOException {
        Map<String, String> form = query(new String(bodyBytes(ex), StandardCharsets.UTF_8));
        return form.get("comment");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
