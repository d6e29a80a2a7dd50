/*
 * Keeps request and reply bodies as an ordered map of JSON values and renders them as one compact
 * JSON text. Gson uses Adapter, so the bytes sent over the wire are exactly the toString() text
 * that callers sign before enqueueing.
 */
package request;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonField;

/** A flat JSON object: the body of every request and reply; toString() is its compact JSON text. */
@JsonAdapter(RequestParams.Adapter.class)
public final class RequestParams {
    /**
     * LinkedHashMap keeps insertion order, so the same puts always give the same text; putting an
     * existing key again replaces its value but keeps its first position.
     */
    public final Map<String, JsonField> fields = new LinkedHashMap<>();

    public final void put(String key, String value) {
        // A null string becomes JSON null, e.g. put("a", null) renders {"a":null}.
        fields.put(key, new JsonField(value == null ? JsonNull.INSTANCE : new JsonPrimitive(value)));
    }

    public final void put(String key, int value) {
        fields.put(key, new JsonField(new JsonPrimitive(value)));
    }

    public final void add(String key, String value) { put(key, value); }

    public final void putInt(String key, int value) { put(key, value); }

    public final void putNumber(String key, int value) { put(key, value); }

    @Override
    public final String toString() {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonField> entry : fields.entrySet()) {
            object.add(entry.getKey(), entry.getValue().element);
        }
        return object.toString();
    }

    /** Writes the exact toString() text (the signed body) and reads any JSON object back. */
    public static final class Adapter extends TypeAdapter<RequestParams> {
        @Override
        public final void write(JsonWriter out, RequestParams params) throws IOException {
            // jsonValue writes the text raw, so nothing is reformatted after signing.
            out.jsonValue(params.toString());
        }

        @Override
        public final RequestParams read(JsonReader in) {
            RequestParams params = new RequestParams();
            // A non-object reply, such as a top-level array, makes getAsJsonObject throw.
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                params.fields.put(entry.getKey(), new JsonField(entry.getValue()));
            }
            return params;
        }
    }
}
