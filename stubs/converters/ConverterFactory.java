// Stand-in for a Gson type adapter, merged (int kind): kind 4 writes a value as its string form.
package converters;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ConverterFactory implements JsonSerializer<Object> {
    public final int kind;

    public ConverterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public JsonElement serialize(Object value, Type type, JsonSerializationContext context) {
        // Every kind writes the string form here; kind is never read.
        return new JsonPrimitive(String.valueOf(value));
    }
}
