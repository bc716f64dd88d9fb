/*
 * Reads a whole HttpExchange once in its constructor. It strips any scheme and host from the URI,
 * puts query fields into form and normalises the path. It then fills json, form or files from the
 * body according to Content-Type; an untyped body is parsed as JSON when it starts with "{" and as
 * form fields otherwise. Body form fields overwrite query fields of the same name. Lookups check
 * json before form.
 */
package schoolstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request: its path and whatever it sends, a JSON body, form fields or multipart parts. */
public class Req {

    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String method;
    /** Path of the address, duplicate slashes collapsed, no trailing slash. */
    public final String path;
    public JsonObject json = new JsonObject();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    /** The user of a known userToken, set before the handler runs. */
    public JsonObject user;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        String raw = ex.getRequestURI().toString();
        int scheme = raw.indexOf("://");
        if (scheme >= 0 && scheme < raw.indexOf('/')) {
            int slash = raw.indexOf('/', scheme + 3);
            raw = slash < 0 ? "/" : raw.substring(slash);
        }
        int q = raw.indexOf('?');
        if (q >= 0) {
            parseForm(raw.substring(q + 1));
            raw = raw.substring(0, q);
        }
        String p = raw.replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        path = p.isEmpty() ? "/" : p;

        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.trim().startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
            } else {
                parseForm(text);
            }
        }
    }

    public boolean has(String key) {
        return json.has(key) || form.containsKey(key);
    }

    /** The field as text (numbers as written), or null when it is not sent. */
    public String str(String key) {
        if (json.has(key)) {
            JsonElement e = json.get(key);
            if (e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return form.get(key);
    }

    public String str(String key, String def) {
        String s = str(key);
        return s == null ? def : s;
    }

    /** The field trimmed, "" when it is not sent. */
    public String text(String key) {
        return str(key, "").trim();
    }

    public int num(String key, int def) {
        String s = text(key);
        try {
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A nested JSON object, e.g. page{pageIndex, pageSize}, or an empty one. */
    public JsonObject obj(String key) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(k, v);
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase().startsWith("boundary=")) {
                boundary = param.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : all.substring(start, headEnd).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            byte[] data = new byte[next - headEnd - 4];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            if (name != null) {
                if (fileName != null) {
                    fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    files.put(name, new Part(name, fileName, type, data));
                } else {
                    form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
