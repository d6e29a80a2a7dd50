/*
 * Wraps one Gson JsonElement and reads it through Gson's getAsBoolean and getAsString conversions,
 * for callers that need a single value.
 */
package json;

import com.google.gson.JsonElement;

/** One value of a RequestParams object. */
public final class JsonField {
    public final JsonElement element;

    public JsonField(JsonElement element) {
        this.element = element;
    }

    public final boolean isTrue() {
        return element.getAsBoolean();
    }

    public final String getValue() {
        return element.getAsString();
    }
}
