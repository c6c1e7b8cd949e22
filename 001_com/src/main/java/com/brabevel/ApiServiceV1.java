/*
 * Retrofit builds the implementation of this interface from its annotations. Each method returns a
 * Call that has not started; the caller must execute or enqueue it, and gets the raw ResponseBody
 * unparsed. Every fixed-path method takes one string that is already encoded and sends it as a
 * form body. The Base64 characters '+', '/' and '=' are therefore percent-escaped on the wire and
 * reach the server unchanged.
 */
package com.brabevel;

import com.brabevel.yysdk.commons.Urls;

import java.util.SortedMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The SDK server's paths (Urls' constants, under the v2 base). Each request posts the
 * DataDecoder-encoded JSON as the form field "data"; the answer's body is read by
 * ResponseCallback.
 */
public interface ApiServiceV1 {
    @FormUrlEncoded
    @POST(Urls.MOBILE_AUTH_LOGIN)
    Call<ResponseBody> getPhoneNumber(@Field("data") String data);

    /**
     * Each path must be a compile-time constant for the annotation, which is why all of them come
     * from the Urls constants.
     */
    @FormUrlEncoded
    @POST(Urls.ORDINARY_REGISTRATION)
    Call<ResponseBody> register(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.ORDINARY_LOGIN)
    Call<ResponseBody> login(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.PHONE_VERIFICATION_CODE_LOGIN)
    Call<ResponseBody> phoneCodeLogin(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.THIRD_PARTY_LOGIN)
    Call<ResponseBody> oauthLogin(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.TOKEN_LOGIN)
    Call<ResponseBody> tokenLogin(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.FORGET_PASSWORD)
    Call<ResponseBody> forgetPassword(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.GET_SMS_CODE)
    Call<ResponseBody> verifyCode(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.RANDOM_REGISTRATION)
    Call<ResponseBody> randomRegister(@Field("data") String data);

    /**
     * A Retrofit Call runs only once, so sending the same payment request again needs a new call
     * of this method or Call.clone().
     */
    @FormUrlEncoded
    @POST(Urls.PULL_UP_PAYMENT)
    Call<ResponseBody> pay(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.PLATFORM_CURRENCY_PAYMENT)
    Call<ResponseBody> platformCoinPay(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.BIND_PHONE)
    Call<ResponseBody> bindMobile(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.CHECK_REAL_NAME)
    Call<ResponseBody> checkRealName(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.REAL_NAME)
    Call<ResponseBody> realName(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.CHANGE_PASSWORD)
    Call<ResponseBody> modifyPassword(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.CHANGE_PHONE_KEY)
    Call<ResponseBody> changeMobileKey(@Field("data") String data);

    /**
     * These log uploads, like every fixed-path method here, carry a single field named data, so a
     * batch of records has to travel inside that one encoded string.
     */
    @FormUrlEncoded
    @POST(Urls.HEARTBEAT_EVENT)
    Call<ResponseBody> heartbeat(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.QUIT_LOG)
    Call<ResponseBody> event(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.ERROR_LOG)
    Call<ResponseBody> errorData(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.GAME_REPORT)
    Call<ResponseBody> gameReport(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.GAME_CONFIGURATION)
    Call<ResponseBody> gameConfig(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.LOGIN_ROLE_LOG)
    Call<ResponseBody> enterRole(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.DEVICE_LOG)
    Call<ResponseBody> deviceLog(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.BATCH_LEVEL_LOG)
    Call<ResponseBody> levelData(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.CREATE_ORDER)
    Call<ResponseBody> createOrder(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.CHECKING_ORDER)
    Call<ResponseBody> queryOrder(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.QR_CODE_PULL_UP_PAYMENT)
    Call<ResponseBody> qrCodePay(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.CHECK_POPUP)
    Call<ResponseBody> popupConfig(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.CHANNEL_LOGIN)
    Call<ResponseBody> channelLogin(@Field("data") String data);

    /**
     * The four ad-order paths differ only in their Urls constant; each sends the same single form
     * field and gets back a raw body.
     */
    @FormUrlEncoded
    @POST(Urls.AD_PAY_ORDER)
    Call<ResponseBody> tempAdOrder(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.AD_PAY_ORDER_UPDATE_APPID)
    Call<ResponseBody> adOrderItem(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.AD_PAY_SDK_NOTIFY)
    Call<ResponseBody> adInfo(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.AD_PAY_ORDER_UPDATE)
    Call<ResponseBody> updateAdOrder(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.CHANNEL_CREATE_ORDER)
    Call<ResponseBody> createChannelOrder(@Field("data") String data);

    @FormUrlEncoded
    @POST(Urls.CHANGE_PHONE)
    Call<ResponseBody> changeMobile(@Field("data") String data);

    /**
     * This is the last fixed path; the two methods below take their path when they are called.
     */
    @FormUrlEncoded
    @POST(Urls.CHANNEL_PAY_CONFIG)
    Call<ResponseBody> payConfig(@Field("data") String data);

    /**
     * A path of the caller's own (the log path of uploadMapLog).
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> uploadByPath(@Url String path, @Field("data") String data);

    /**
     * The ad-order notice of createAdOrder: its fields as plain form fields.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> requestByPath(@Url String path, @FieldMap SortedMap<String, Object> params);
}
