/*
 * Holds one lazily built Retrofit service for the app server, created on the first getInstance
 * call and reused afterwards.
 */
package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app server client (base URL: setting tara.api.url); replies are delivered on the main thread. */
public final class ApiClient {
    private static ApiClient instance;
    public final ApiService service;

    private ApiClient() {
        this.service = build(System.getProperty("tara.api.url", "http://localhost:8080/")).create(ApiService.class);
    }

    /**
     * synchronized, so two threads asking at once still create a single instance.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    static Retrofit build(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Routing callbacks through a main-looper Handler lets the reply handlers touch views
        // directly. JSON bodies are converted with Gson.
        return new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(mainHandler::post).addConverterFactory(GsonConverterFactory.create()).build();
    }
}
