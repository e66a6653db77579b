// Stand-in for the shipping portal's backend: its in-memory store.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The whole data set is one JSON object whose array members are collections of records
 * (users, parcels, pbes, pickups, ...; see stubs/server/sample-data.json) and whose object
 * members are tables or settings (stateCityPin, settings). Handlers change the records in place.
 *
 * For tests: {@code list("pickups")} gives the records now held (live objects: read, don't keep),
 * {@code find("users", "userName", "EXP0001")} one record, {@code get("settings")} any member,
 * {@code lastOtp()} the last OTP made.
 * All methods lock the store; the server runs each request under the same lock.
 */
public class Store {
    private final JsonObject root;
    private long seq;
    String lastOtp;

    public Store(String dataJson) {
        JsonElement e = dataJson == null || dataJson.isBlank() ? new JsonObject() : JsonParser.parseString(dataJson);
        root = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        // every record gets an _id, so clients can name it back
        for (String k : root.keySet())
            if (root.get(k).isJsonArray())
                for (JsonElement r : root.getAsJsonArray(k))
                    if (r.isJsonObject() && !r.getAsJsonObject().has("_id")) r.getAsJsonObject().addProperty("_id", newId());
    }

    /** The collection's array, made empty when the data had none. */
    public synchronized JsonArray coll(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** The records of a collection (the objects themselves, in a new list). */
    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : coll(name)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) if (p.test(o)) out.add(o);
        return out;
    }

    /** The first record whose field (text) equals the value, ignoring case, or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonObject o : list(name)) if (value != null && value.equalsIgnoreCase(PortalServer.s(o, field))) return o;
        return null;
    }

    /** Adds the record (giving it an _id if it has none) and returns it. */
    public synchronized JsonObject add(String name, JsonObject rec) {
        if (!rec.has("_id")) rec.addProperty("_id", newId());
        coll(name).add(rec);
        return rec;
    }

    public synchronized boolean remove(String name, JsonObject rec) {
        return coll(name).remove(rec);
    }

    /** A member of the data (a table or settings object), or null. */
    public synchronized JsonElement get(String name) {
        return root.get(name);
    }

    /** settings: tokenSecret, paymentKeyId, pickupDaysAhead, ... */
    public synchronized JsonObject settings() {
        if (!root.has("settings") || !root.get("settings").isJsonObject()) root.add("settings", new JsonObject());
        return root.getAsJsonObject("settings");
    }

    public synchronized String lastOtp() {
        return lastOtp;
    }

    /** A 24-hex-digit id, like the portal's. */
    public synchronized String newId() {
        return String.format("5f%010x%012x", System.currentTimeMillis() / 1000 & 0xffffffffL, ++seq);
    }
}
