/*
 * Retrofit callback that turns a raw response into a result for a ResponseListener or an
 * ErrorListener. On a network failure it moves to the next domain in Urls and calls onError on the
 * success listener. A response body shorter than five characters counts as a network error.
 * Otherwise its data field is decoded by DataDecoder and read as JSON with code and message, which
 * are kept in errorCode and errorMessage. Code 0 delivers the parsed UserDataBean, and request
 * codes 4004 and 5002 get special handling.
 */
package com.brabevel;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.CallbackDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.commons.Urls;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallback implements Callback<ResponseBody> {

    public final ResponseListener successListener;
    public final ErrorListener errorListener;
    public int requestCode = 0;
    public int errorCode = -1;
    public String errorMessage = "";

    /**
     * @param successListener 注意！！请保证 successListener 不能为 null
     */
    public ResponseCallback(final int code, ErrorListener errorListener, ResponseListener successListener) {
        this.requestCode = code;
        this.errorListener = errorListener;
        this.successListener = successListener;
    }

    /**
     * @param response 获取响应内容
     * @return 响应内容，读取失败或长度不足5时返回null
     */
    public final String readBody(Response<ResponseBody> response) {
        String cipher = "";
        String string;
        try {
            // A missing body or a read error leaves cipher empty, so null is returned below.
            cipher = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        string = cipher;
        if (string == null || string.length() < 5) {
            return null;
        }
        return string;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.w("网络请求失败");
        Urls urls = Urls.getInstance();
        // Another request has switched domain since this one was sent: it is sent again on the current one.
        if (!call.request().url().resolve("/").equals(HttpUrl.get(Urls.SERVER_ADDRESS_v2).resolve("/"))) {
            successListener.onError();
            return;
        }
        // Stops switching once no domain is left after the current one, or when there is only one domain.
        if (urls.switchDomainTimes + 1 >= urls.urls.size() || urls.urls.size() <= 1) {
            //不再切换域名
            errorListener.onFailure(errorCode, -1, t.getMessage() + "\n请确认网络权限是否打开，授权后重新打开应用");
            return;
        }

        if (urls.getSwitchDomainStatus()) {
            // errorCode is changed only by onResponse on this callback, so it is still -1 if no
            // response was parsed, and then this branch ends the switching.
            if(errorCode != 0 && errorCode != 5004)
            {
                // 切换域名的请求返回报错，则不再切换域名
                errorListener.onFailure(errorCode, -1, t.getMessage() + "\n请确认网络权限是否打开，授权后重新打开应用");
                return;
            }
        }
        // The counter is raised before use so the new domain is the next list entry, not the
        // current one.
        ++urls.switchDomainTimes;
        LogUtil.w("尝试第 " + urls.switchDomainTimes + " 次切换域名");
        urls.switchDomain(urls.getUrls().get(urls.switchDomainTimes));
        successListener.onError();
    }

    /**
     * @param call     请求的所有信息
     * @param response 请求的响应内容
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String cipher = readBody(response);
        if (cipher == null || cipher.length() < 5) {
            errorListener.onFailure(errorCode, requestCode, "网络错误，请稍后重试");
            return;
        }

        if (requestCode == 4004) {
            //不需要返回任何数据
            successListener.onGetResultBean(new UserDataBean());
        } else {
            try {
                // A body without a data field, or data that cannot be decoded, lands in the catch
                // with errorCode and errorMessage still at their earlier values, -1 and empty on a
                // first response.
                cipher = new JSONObject(cipher).getString("data");
                cipher = DataDecoder.decode(cipher);
                LogUtil.d("response data: " + cipher);
                JSONObject json = new JSONObject(cipher);
                errorCode = json.getInt("code");
                errorMessage = json.getString("message");
                if (errorCode == 0) {
                    CallbackDataBean data = GsonUtil.fromJson(cipher, CallbackDataBean.class);
                    successListener.onGetResultBean(data.getData());
                } else {
                    // 请求码 5002 的错误结果也交给成功回调处理
                    if (requestCode == 5002 ) {
                        successListener.onGetResultBean(new UserDataBean(errorCode, errorMessage));
                    } else {

                        errorListener.onFailure(errorCode, requestCode, errorMessage);

                    }
                }
            } catch (Exception e) {
                errorListener.onFailure(errorCode, requestCode, errorMessage);
                e.printStackTrace();
            }
        }
    }
}
