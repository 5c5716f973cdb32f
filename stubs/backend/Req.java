// Part of the stand-in for the app's backend: one POST /api.php request, url-encoded or multipart.
package backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Req {
    /** An uploaded file part. */
    static final class Upload {
        final String filename;
        final byte[] bytes;
        Upload(String filename, byte[] bytes) { this.filename = filename; this.bytes = bytes; }
    }

    final Map<String, String> fields = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    final Map<String, String> cookies = new HashMap<>();
    final String api;

    Req(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (ct.toLowerCase().startsWith("multipart/") && b.find()) multipart(new String(body, ISO_8859_1), "--" + b.group(1));
        else form(new String(body, UTF_8), fields);
        Map<String, String> query = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), query);
        String a = fields.getOrDefault("API", "");
        api = a.isEmpty() ? query.getOrDefault("API", "") : a;
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of()))
            for (String c : h.split(";")) {
                int i = c.indexOf('=');
                if (i > 0) cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
            }
    }

    /** The value of a text field, "" when absent. */
    String get(String name) { return fields.getOrDefault(name, ""); }

    /** A file part with content, or null. */
    Upload file(String name) {
        Upload u = files.get(name);
        return u == null || u.bytes.length == 0 ? null : u;
    }

    /** Parses a=b&c=d, skipping empty pairs and keeping values that are not valid %-encoding raw. */
    static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String p : s.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            into.put(dec(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : dec(p.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private void multipart(String all, String delim) {
        Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = all.indexOf(delim);
        while (pos >= 0 && !all.startsWith("--", pos + delim.length())) {
            int start = all.indexOf("\r\n", pos) + 2, next = all.indexOf("\r\n" + delim, start);
            if (start < 2 || next < 0) break;
            String part = all.substring(start, next);
            int h = part.indexOf("\r\n\r\n");
            if (h >= 0) {
                String head = part.substring(0, h);
                byte[] content = part.substring(h + 4).getBytes(ISO_8859_1);
                Matcher n = name.matcher(head), f = file.matcher(head);
                if (n.find()) {
                    if (f.find()) files.put(n.group(1), new Upload(f.group(1), content));
                    else fields.put(n.group(1), new String(content, UTF_8));
                }
            }
            pos = next + 2;
        }
    }
}
