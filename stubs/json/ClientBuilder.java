// Stand-in for GsonBuilder: registers type adapters and builds the Gson.
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class ClientBuilder {
    private final GsonBuilder builder = new GsonBuilder();

    public ClientBuilder register(Class<?> type, Object adapter) {
        this.builder.registerTypeAdapter(type, adapter);
        return this;
    }

    public Gson build() {
        return this.builder.create();
    }
}
