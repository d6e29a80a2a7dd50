/*
 * Declares the payment gateway calls for Retrofit. Order creation and order status take the
 * Authorization header explicitly. The deposit call sends its values as form fields under the
 * gateway's names, so for example gatewayKey goes out as user_token and remark as remark1.
 */
package api;

import request.RequestParams;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The payment gateways: Razorpay orders and the IMB deposit form. */
public interface PaymentApi {
    @POST("v1/orders")
    Call<RequestParams> createOrder(@Header("Authorization") String authorization, @Body RequestParams body);

    @GET("v1/orders/{orderId}")
    Call<RequestParams> getPaymentStatus(@Header("Authorization") String authorization, @Path("orderId") String orderId);

    @FormUrlEncoded
    @POST("api/deposit")
    Call<RequestParams> submitDeposit(@Field("customer_mobile") String mobile, @Field("user_token") String gatewayKey, @Field("amount") String amount, @Field("order_id") String orderId, @Field("redirect_url") String successUrl, @Field("customer_name") String userName, @Field("remark1") String remark);
}
