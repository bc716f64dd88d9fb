/*
 * Holds each collection as a list of the seed's own JsonObjects, so a handler that changes an
 * entry changes the seed in place. Lookups are linear scans that return the first match. New ids
 * come from a counter whose first value is 100001. Seed files and uploads live only in a map keyed
 * by path.
 */
package schoolstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server's state in memory, first read from seed.json. Callers hold the Db lock (SchoolServer does). */
public class Db {

    /** The whole seed, for areas that read their own keys. */
    public final JsonObject seed;
    public final String fileHost;
    public final JsonObject college;
    /** Organisation tree of the college: level 1 faculty, 2 major, 3 grade, 4 class, linked by parentId. */
    public final List<JsonObject> org;
    /** Teachers (type "4") and students (type "3"); password is the MD5 hex of the password. */
    public final List<JsonObject> users;
    public final List<JsonObject> categories;
    public final List<JsonObject> courses;
    public final List<JsonObject> classCourses;
    public final List<JsonObject> banners;
    public final List<JsonObject> papers;
    public final List<JsonObject> questions;
    /** userToken -> loginAccount */
    public final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq = 100000;

    public Db(JsonObject seed) {
        this.seed = seed;
        fileHost = seed.get("fileHost").getAsString();
        college = seed.getAsJsonObject("college");
        org = list(seed, "organization");
        users = list(seed, "users");
        categories = list(seed, "categories");
        courses = list(seed, "courses");
        classCourses = list(seed, "classCourses");
        banners = list(seed, "banners");
        papers = list(seed, "papers");
        questions = list(seed, "questions");
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            files.put("/files/" + f.getKey(), StubFiles.make(f.getKey(), f.getValue().getAsString()));
        }
    }

    public static Db load(File seed) {
        try {
            String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
            return new Db(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seed, e);
        }
    }

    public static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(key);
        if (a != null) {
            for (JsonElement e : a) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    /** The field as text, "" when absent or null. */
    public static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject user(String loginAccount) {
        return find(users, "loginAccount", loginAccount);
    }

    public JsonObject userByToken(String token) {
        String account = token == null ? null : tokens.get(token);
        return account == null ? null : user(account);
    }

    public String newToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s(user, "loginAccount"));
        return t;
    }

    public static boolean isTeacher(JsonObject user) {
        return "4".equals(s(user, "type"));
    }

    public static String sexName(String code) {
        return "01".equals(code) ? "男" : "02".equals(code) ? "女" : "";
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    /** Address of a held file: seed names become http://<fileHost>/files/<name>; full addresses stay. */
    public String url(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            return name == null ? "" : name;
        }
        return fileHost + "/files/" + name;
    }

    public byte[] file(String path) {
        return files.get(path);
    }

    /** Keeps an uploaded file and returns its address on this server. */
    public String store(String fileName, byte[] data) {
        String name = fileName == null || fileName.isEmpty() ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (files.containsKey("/upload/" + name)) {
            name = nextId() + "-" + name;
        }
        files.put("/upload/" + name, data);
        return fileHost + "/upload/" + name;
    }

    public static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".pdf")) {
            return "application/pdf";
        } else if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    public JsonObject orgNode(String id) {
        return find(org, "id", id);
    }

    /** Entries index (from 1) of pages of size; out of range gives an empty list. */
    public static <T> List<T> page(List<T> all, int index, int size) {
        if (size <= 0) {
            return all;
        }
        int from = Math.max(index - 1, 0) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(from + size, all.size()));
    }

    public static JsonObject pageInfo(int total, int index, int size) {
        JsonObject p = new JsonObject();
        p.addProperty("pageIndex", index);
        p.addProperty("pageSize", size);
        p.addProperty("totalRec", total);
        p.addProperty("pages", size <= 0 ? 1 : Math.max(1, (total + size - 1) / size));
        return p;
    }
}
