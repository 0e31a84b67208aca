/*
 * Part of the backend stand-in: the in-memory state, seeded from stubs/backend/data/<collection>.json
 * (each a JSON array of objects with an "id"). Changes live until the server stops.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    /** Concurrent: tests look into it while the server's threads work on it. */
    final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();

    Store(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().endsWith(".json")) {
                JsonArray arr = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonArray();
                List<JsonObject> rows = table(f.getName().substring(0, f.getName().length() - 5));
                for (JsonElement e : arr) {
                    rows.add(e.getAsJsonObject());
                }
            }
        }
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JsonObject find(String table, Integer id) {
        return find(table, "id", id);
    }

    /** The first row whose field equals the value (compared as text), or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonObject o : table(table)) {
            if (value != null && o.has(field) && !o.get(field).isJsonNull()
                    && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (value != null && o.has(field) && !o.get(field).isJsonNull()
                    && o.get(field).getAsString().equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Adds a row with the next free id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject o : table(table)) {
            if (o.has("id")) {
                max = Math.max(max, o.get("id").getAsInt());
            }
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }
}
