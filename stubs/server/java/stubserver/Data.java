package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The stand-in store server's data (see StoreServer): seeded from seed.json, then changed by the requests. */
final class Data {
    static final class Category { String id, parent, name; }

    static final class App {
        String id, name, packageName, version, size, menu, contents, content, vcontent;
        int down, searches;
        long ctime;
        List<String> screenshots = new ArrayList<>();
    }

    static final class Comment { String id, rid, name, contents; int start, good; long ctime; }

    static final class Banner { int typeid; String rid; List<String> apps = new ArrayList<>(); }

    static final class Pick { String id, name, contents; List<String> apps = new ArrayList<>(); }

    static final class Article { String id, title, tag, body; }

    static final class Latest { String id, version, content, file; }

    static final class User {
        String id, username, email, password, sex = "", token, platformUid;
        long date;
        LinkedHashSet<String> saved = new LinkedHashSet<>();
        transient byte[] picture;
        transient String pictureType;
    }

    String host;
    List<Category> categories = new ArrayList<>();
    List<App> apps = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Pick> picks = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    List<String> recommended = new ArrayList<>();
    Latest latest;
    List<User> users = new ArrayList<>();
    final transient List<Map<String, Object>> reports = new ArrayList<>();

    static Data load() {
        try (Reader r = new InputStreamReader(StoreServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stubserver/seed.json", e);
        }
    }

    String url(String path) { return host + path; }

    App app(String id) {
        for (App a : apps) if (a.id.equals(id)) return a;
        return null;
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    Category category(String id) {
        for (Category c : categories) if (c.id.equals(id)) return c;
        return null;
    }

    /** The next free id of a list whose ids are numeric strings. */
    static String nextId(Collection<String> ids) {
        int max = 0;
        for (String id : ids) max = Math.max(max, Integer.parseInt(id));
        return String.valueOf(max + 1);
    }

    List<String> commentIds() {
        List<String> l = new ArrayList<>();
        for (Comment c : comments) l.add(c.id);
        return l;
    }

    /** The average of the app's rated comments with one decimal, or "" when it has none. */
    String star(App a) {
        int n = 0, sum = 0;
        for (Comment c : comments)
            if (c.rid.equals(a.id) && c.start > 0) { n++; sum += c.start; }
        return n == 0 ? "" : String.format(Locale.ROOT, "%.1f", sum / (double) n);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** An app as the client's RecommendBean reads it. */
    Map<String, Object> appJson(App a) {
        Category c = category(a.menu);
        return map("id", a.id, "packageName", a.packageName, "version", a.version,
                "downloadUrl", url("/files/" + a.packageName + ".apk"), "iconUrl", url("/files/icon.png?id=" + a.id),
                "name", a.name, "size", a.size, "contents", a.contents, "content", a.content, "vcontent", a.vcontent,
                "menu", c == null ? "" : c.name, "star", star(a), "down", a.down, "ctime", a.ctime);
    }

    List<Map<String, Object>> appList(Collection<App> list) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (App a : list) l.add(appJson(a));
        return l;
    }

    List<Map<String, Object>> appsById(Collection<String> ids) {
        List<App> l = new ArrayList<>();
        for (String id : ids) if (app(id) != null) l.add(app(id));
        return appList(l);
    }

    Map<String, Object> userJson(User u) {
        return map("id", u.id, "username", u.username, "email", u.email == null ? "" : u.email, "sex", u.sex,
                "iconUrl", url("/userInfoClient/client/lookHeader?id=" + u.id), "token", u.token, "date", u.date);
    }
}
