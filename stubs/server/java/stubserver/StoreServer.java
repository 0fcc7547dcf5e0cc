/*
 * Stand-in for the app store's back-end server, which can't be had: a small working server on JDK HttpServer and
 * Gson that answers every route the app calls (../shared/GUIDE.md section 5), computed from the data seeded from
 * seed.json. The app reaches it through the JVM proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>),
 * whatever host name it uses. E-mail is stood in for by an outbox: each code is printed as "MAIL <address> <code>".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.Data.App;
import stubserver.Data.Article;
import stubserver.Data.Banner;
import stubserver.Data.Category;
import stubserver.Data.Comment;
import stubserver.Data.Pick;
import stubserver.Data.User;

import static stubserver.Data.map;

public class StoreServer {
    static final String COOKIE = "JSESSIONID";

    /** A mail the server would have sent: the address and the code in it. */
    public static final class Mail {
        public final String address, code;

        Mail(String address, String code) { this.address = address; this.code = code; }

        public String getAddress() { return address; }

        public String getCode() { return code; }

        @Override public String toString() { return address + " " + code; }
    }

    private static final class Session { String email, code, userId; boolean verified; }

    /** A reply that is not the JSON envelope (files, pages, the outer error codes). */
    private static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final Data d = Data.load();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Mail> outbox = new ArrayList<>();
    private final byte[] update = resource(d.latest.file);
    private final String updateMd5 = md5(update);
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    /** Binds 127.0.0.1 on the port (0: any free one) and starts serving. */
    public StoreServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public synchronized List<Mail> getOutbox() { return new ArrayList<>(outbox); }

    /** The code of the last mail to that address, or null. */
    public synchronized String lastCode(String address) {
        for (int i = outbox.size() - 1; i >= 0; i--)
            if (outbox.get(i).address.equalsIgnoreCase(address)) return outbox.get(i).code;
        return null;
    }

    public static void main(String[] args) {
        StoreServer s = new StoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("PORT " + s.getPort());
        System.out.flush();
    }

    private void handle(HttpExchange x) throws IOException {
        Raw out;
        try {
            Request q = new Request(x);
            synchronized (this) {
                Session s = q.sessionId == null ? null : sessions.get(q.sessionId);
                if (s == null) {
                    String id = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                    sessions.put(id, s = new Session());
                    x.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/; HttpOnly");
                }
                Object r = route(q.path, q, s);
                out = r instanceof Raw ? (Raw) r : json(200, r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = json(500, String.valueOf(e));
        }
        x.getResponseHeaders().set("Content-Type", out.type);
        x.sendResponseHeaders(out.status == 404 || out.status == 500 ? out.status : 200, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out.body);
        }
    }

    private Raw json(int code, Object msg) {
        return new Raw(code, "application/json; charset=utf-8",
                gson.toJson(map("code", code, "msg", msg)).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> ok() { return map("code", 200); }

    private static Map<String, Object> no() { return map("code", 400); }

    private static <T> List<T> slice(List<T> l, Request q) {
        int start = Math.min(Math.max(q.getInt("start", 0), 0), l.size());
        int end = Math.min(Math.max(q.getInt("end", l.size()), start), l.size());
        return new ArrayList<>(l.subList(start, end));
    }

    private static final Comparator<App> BY_DOWN = Comparator.comparingInt((App a) -> a.down).reversed();

    private Object route(String path, Request q, Session s) throws IOException {
        switch (path) {
            case "/indexClient/client/indexBanner": {
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < d.banners.size(); i++) {
                    Banner b = d.banners.get(i);
                    l.add(map("iconUrl", d.url("/files/banner.png?id=" + (i + 1)), "typeid", b.typeid, "rid", b.rid));
                }
                return l;
            }
            case "/indexClient/client/indexSoftware":
                return d.appsById(d.recommended);
            case "/indexClient/client/hotSoftware": {
                List<App> l = new ArrayList<>(d.apps);
                l.sort("1".equals(q.get("param")) ? Comparator.comparingLong((App a) -> a.ctime).reversed() : BY_DOWN);
                return d.appList(slice(l, q));
            }
            case "/indexClient/client/inputGoodSoftware": {
                List<Object> l = new ArrayList<>();
                for (Pick p : d.picks)
                    l.add(map("id", p.id, "name", p.name, "iconUrl", d.url("/files/pick.png?id=" + p.id), "contents", p.contents));
                return l;
            }
            case "/indexClient/client/goodChoiceSoftware":
                for (Pick p : d.picks) if (p.id.equals(q.get("id"))) return d.appsById(p.apps);
                return Collections.emptyList();
            case "/indexClient/client/bannersoftware":
                for (Banner b : d.banners)
                    if (b.rid.equals(q.get("rid")) && (q.get("typeId").isEmpty() || q.get("typeId").equals("" + b.typeid)))
                        return d.appsById(b.apps);
                return Collections.emptyList();
            case "/menuClient/client/findMenuOneClient": {
                String parent = q.get("id").isEmpty() ? "0" : q.get("id");
                List<Object> l = new ArrayList<>();
                for (Category c : d.categories) if (c.parent.equals(parent)) l.add(map("id", c.id, "name", c.name));
                return l;
            }
            case "/menuClient/client/findMenuSoftware": {
                List<App> l = new ArrayList<>();
                for (App a : d.apps) {
                    Category c = d.category(a.menu);
                    if (a.menu.equals(q.get("id")) || c != null && c.parent.equals(q.get("id"))) l.add(a);
                }
                l.sort(BY_DOWN);
                return d.appList(slice(l, q));
            }
            case "/findLook/client/findList": {
                List<Object> l = new ArrayList<>();
                for (Article a : d.articles)
                    l.add(map("id", a.id, "iconUrl", d.url("/files/article.png?id=" + a.id), "title", a.title, "tag", a.tag));
                return l;
            }
            case "/findLook/client/lookfindContents":
                for (Article a : d.articles)
                    if (a.id.equals(q.get("id")))
                        return new Raw(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                                + a.title + "</title></head><body><h1>" + a.title + "</h1><p><i>" + a.tag + "</i></p>" + a.body
                                + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return new Raw(404, "text/html; charset=utf-8", "<html><body>No such article</body></html>".getBytes(StandardCharsets.UTF_8));
            case "/softwareDetailClient/client/findSoftwareDetail": {
                App a = d.app(q.get("id"));
                List<Object> l = new ArrayList<>();
                for (int i = 0; a != null && i < a.screenshots.size(); i++)
                    l.add(map("url", d.url("/files/" + a.screenshots.get(i) + "?id=" + a.id + "&n=" + (i + 1))));
                return l;
            }
            case "/softwareDetailClient/client/recommend": {
                App a = d.app(q.get("rid"));
                List<App> l = new ArrayList<>();
                for (App o : d.apps) if (a != null && o != a && o.menu.equals(a.menu)) l.add(o);
                return d.appList(l);
            }
            case "/softwareDetailClient/client/searchHot": {
                List<App> l = new ArrayList<>(d.apps);
                l.sort(Comparator.comparingInt((App a) -> a.searches).reversed().thenComparing(BY_DOWN));
                List<Object> names = new ArrayList<>();
                for (App a : l.subList(0, Math.min(6, l.size()))) names.add(map("name", a.name));
                return names;
            }
            case "/softwareDetailClient/client/search": {
                String text = q.get("search").toLowerCase(Locale.ROOT);
                List<App> l = new ArrayList<>();
                for (App a : d.apps)
                    if (!text.isEmpty() && a.name.toLowerCase(Locale.ROOT).contains(text)) { a.searches++; l.add(a); }
                return d.appList(l);
            }
            case "/softwareDetailClient/client/updateAdmins":
                return d.appList(d.apps);
            case "/softwareDetailClient/client/lookSpeakInfo": {
                List<Comment> l = new ArrayList<>();
                for (Comment c : d.comments) if (c.rid.equals(q.get("rid"))) l.add(c);
                l.sort(Comparator.comparingLong((Comment c) -> c.ctime).reversed());
                List<Object> out = new ArrayList<>();
                for (Comment c : slice(l, q))
                    out.add(map("id", c.id, "name", c.name, "contents", c.contents, "good", c.good, "ctime", c.ctime, "start", c.start));
                return out;
            }
            case "/softwareDetailClient/client/speaklook": {
                int[] n = new int[6];
                for (Comment c : d.comments) if (c.rid.equals(q.get("rid")) && c.start >= 1 && c.start <= 5) n[c.start]++;
                return map("a", n[1], "b", n[2], "c", n[3], "d", n[4], "e", n[5]);
            }
            case "/softwareDetailClient/client/addSpeakingSoftware": {
                User u = d.user(q.get("uid"));
                int star = q.getInt("star", -1);
                if (u == null || d.app(q.get("rid")) == null || star < 0 || star > 5 || q.get("contents").isEmpty()) return no();
                Comment c = new Comment();
                c.id = Data.nextId(d.commentIds());
                c.rid = q.get("rid");
                c.name = u.username;
                c.contents = q.get("contents");
                c.start = star;
                c.ctime = System.currentTimeMillis();
                d.comments.add(c);
                return ok();
            }
            case "/softwareDetailClient/client/addSpeakingGood":
                for (Comment c : d.comments) if (c.id.equals(q.get("id"))) { c.good++; return ok(); }
                return no();
            case "/softwareDetailClient/client/reportSoftware":
                if (q.get("type").isEmpty() || d.app(q.get("rid")) == null) return no();
                d.reports.add(map("type", q.get("type"), "content", q.get("content"), "rid", q.get("rid"), "uid", q.get("uid")));
                return ok();
            case "/softwareDetailClient/client/feedBackSoftware":
                if (q.get("content").isEmpty()) return no();
                d.reports.add(map("type", q.get("type"), "content", q.get("content"), "contact", q.get("contact")));
                return ok();
            case "/softwareDetailClient/client/collectionSoftware": {
                User u = d.user(q.get("uid"));
                if (u == null) return no();
                if ("0".equals(q.get("type")) && d.app(q.get("rid")) != null) { u.saved.add(q.get("rid")); return ok(); }
                if (!"1".equals(q.get("type"))) return no();
                for (String id : q.get("rid").split(",")) u.saved.remove(id.trim());
                return ok();
            }
            case "/softwareDetailClient/client/findcollectionSoftware": {
                User u = d.user(q.get("uid"));
                return u != null && u.saved.contains(q.get("rid")) ? ok() : no();
            }
            case "/softwareDetailClient/client/findCollectionSoftwarelist": {
                User u = d.user(q.get("uid"));
                return u == null ? Collections.emptyList() : d.appsById(u.saved);
            }
            case "/userInfoClient/client/checkEmail": {
                String email = q.get("username");
                return !email.matches("[^@\\s]+@[^@\\s]+") || d.userByEmail(email) != null ? no() : mail(s, email);
            }
            case "/userInfoClient/client/forgetPasswordCheckEmail":
                return d.userByEmail(q.get("email")) == null ? no() : mail(s, q.get("email"));
            case "/userInfoClient/client/checkEmailCode":
                if (s.code == null || !s.code.equals(q.get("code"))) return no();
                s.verified = true;
                return ok();
            case "/userInfoClient/client/register": {
                if (!s.verified || d.userByEmail(s.email) != null || q.get("password").isEmpty()) return no();
                String name = q.get("username");
                User u = newUser(name.isEmpty() || name.contains("@") ? s.email.substring(0, s.email.indexOf('@')) : name);
                u.email = s.email;
                u.password = q.get("password");
                return ok();
            }
            case "/userInfoClient/client/login":
                for (User u : d.users)
                    if ((q.get("username").equalsIgnoreCase(u.email) || q.get("username").equals(u.username))
                            && u.password != null && u.password.equals(q.get("password"))) {
                        s.userId = u.id;
                        return ok();
                    }
                return no();
            case "/userInfoClient/client/logins":
                if (d.user(s.userId) == null) return json(104, null);
                return Collections.singletonList(d.userJson(d.user(s.userId)));
            case "/userInfoClient/client/otherLogin": {
                if (q.get("uid").isEmpty()) return json(104, null);
                User found = null;
                for (User u : d.users) if (q.get("uid").equals(u.platformUid)) found = u;
                if (found == null) {
                    found = newUser("user" + q.get("uid"));
                    found.platformUid = q.get("uid");
                }
                if (!q.get("token").isEmpty()) found.token = q.get("token");
                s.userId = found.id;
                return Collections.singletonList(d.userJson(found));
            }
            case "/userInfoClient/client/settingPassword": {
                User u = d.userByEmail(q.get("email"));
                if (u == null || !s.verified || !q.get("email").equalsIgnoreCase(s.email) || !passwords(q)) return no();
                u.password = q.get("newpassword");
                return ok();
            }
            case "/userInfoClient/client/changePassword": {
                User u = d.user(q.get("id"));
                if (u == null || !passwords(q)) return no();
                u.password = q.get("newpassword");
                return ok();
            }
            case "/userInfoClient/client/updateUserInfo": {
                User u = d.user(q.get("id"));
                String v = q.get("value"), type = q.get("type");
                if (u == null || v.isEmpty()) return no();
                if (type.equals("1")) u.sex = v;
                else if (type.equals("4")) u.username = v;
                else if (type.equals("3") && s.verified && v.equalsIgnoreCase(s.email)
                        && (d.userByEmail(v) == null || d.userByEmail(v) == u)) u.email = v;
                else return no();
                return ok();
            }
            case "/userInfoClient/client/uploadHeader": {
                User u = d.user(q.get("id"));
                if (u == null || !q.files.containsKey("value")) return no();
                u.picture = q.files.get("value");
                u.pictureType = q.fileTypes.get("value");
                return ok();
            }
            case "/userInfoClient/client/lookHeader": {
                User u = d.user(q.get("id"));
                if (u != null && u.picture != null) return new Raw(200, u.pictureType, u.picture);
                return new Raw(200, "image/png", resource("avatar.png"));
            }
            case "/userInfoClient/client/loginOut":
                s.userId = null;
                return ok();
            case "/checkSafe":
                if (d.latest.version.equals(q.get("version"))) return no();
                return map("code", 200, "msg", map("id", d.latest.id, "version", d.latest.version, "content", d.latest.content, "md5", updateMd5));
            case "/download":
                if (!updateMd5.equalsIgnoreCase(q.get("md5"))) return json(404, "no such package");
                return new Raw(200, "application/vnd.android.package-archive", update);
            default:
                String name = path.substring(path.lastIndexOf('/') + 1);
                if (!path.equals("/files/" + name) || !name.matches(".+\\.(png|apk)") || resource(name) == null) return json(404, "no such route: " + path);
                for (App a : d.apps) if (name.equals(a.packageName + ".apk")) a.down++;
                return new Raw(200, name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive", resource(name));
        }
    }

    private static boolean passwords(Request q) {
        return !q.get("password").isEmpty() && q.get("password").equals(q.get("newpassword"));
    }

    private User newUser(String name) {
        List<String> ids = new ArrayList<>();
        for (User u : d.users) ids.add(u.id);
        User u = new User();
        u.id = Data.nextId(ids);
        u.username = name;
        u.token = Long.toHexString(random.nextLong());
        u.date = System.currentTimeMillis();
        d.users.add(u);
        return u;
    }

    /** Sends a new 6-digit code to the address: into the session and the outbox. */
    private Map<String, Object> mail(Session s, String address) {
        s.email = address;
        s.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        s.verified = false;
        outbox.add(new Mail(address, s.code));
        System.out.println("MAIL " + address + " " + s.code);
        System.out.flush();
        return ok();
    }

    private static byte[] resource(String name) {
        if (!name.matches("[\\w.-]+")) return null;
        try (InputStream in = StoreServer.class.getResourceAsStream(name)) {
            return in == null ? null : Request.readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
