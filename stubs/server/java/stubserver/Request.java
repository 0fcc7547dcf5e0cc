package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request to the stand-in store server (see StoreServer): path, parameters from the query and the
 *  url-encoded or multipart body, uploaded files, and the session cookie. */
final class Request {
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final String sessionId;

    Request(HttpExchange x) throws IOException {
        URI uri = x.getRequestURI();
        // Absolute URIs arrive through the proxy; the host is ignored, slashes collapsed, spaces trimmed.
        String p = uri.getPath() == null ? "" : uri.getPath().trim().replaceAll("/+", "/");
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        path = p.startsWith("/") ? p : "/" + p;
        form(uri.getRawQuery());
        byte[] body = readAll(x.getRequestBody());
        String type = x.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.toLowerCase().startsWith("multipart/") && b.find()) multipart(body, b.group(1));
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
        String id = null;
        for (String h : x.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.<String>emptyList()))
            for (String c : h.split(";"))
                if (c.trim().startsWith(StoreServer.COOKIE + "=")) id = c.trim().substring(StoreServer.COOKIE.length() + 1);
        sessionId = id;
    }

    String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int getInt(String name, int dflt) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private void form(String s) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2; // past the delimiter and its CRLF ("--" ends the body)
            if (start > body.length || body[start - 2] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int head = indexOf(body, blank, start);
            if (head > 0 && head < next) {
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
                String name = attribute(headers, "name"), file = attribute(headers, "filename");
                if (name != null && file != null) {
                    files.put(name, data);
                    Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                    fileTypes.put(name, t.find() ? t.group(1).trim() : "application/octet-stream");
                } else if (name != null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
