/*
 * Builds a new payment-gateway Retrofit on every call, using ApiClient.build so its callbacks also
 * run on the main thread.
 */
package api;

import retrofit2.Retrofit;

/** The Razorpay client (base URL: setting tara.razorpay.url). */
public final class RetrofitProvider {
    public static Retrofit getRetrofit() {
        return ApiClient.build(System.getProperty("tara.razorpay.url", "http://localhost:8080/razorpay/"));
    }
}
