/*
 * Holds the Retrofit client and ApiServiceV1 for the SDK's server, built from
 * Urls.SERVER_ADDRESS_v2 with callbacks delivered on the main thread. refreshApiIfNeeded is the
 * check before a request. With no network it returns false. Otherwise it rebuilds the client when
 * the domain switch flag is set or the address no longer matches, and then clears the flag.
 * buildRequestBody assembles a JSON body whose data field carries raw JSON.
 */
package com.brabevel;

import android.os.Handler;
import android.os.Looper;

import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.commons.Urls;

import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

public class RetrofitManager {

    // Answers reach the callbacks on the main thread, where they build dialogs.
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    public Retrofit retrofit ;
    public ApiServiceV1 apiService ;

    public RetrofitManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Urls.SERVER_ADDRESS_v2)
                .callbackExecutor(MAIN_THREAD)
                .build();
        apiService = retrofit.create(ApiServiceV1.class);
    }

    public String buildRequestBody(SortedMap<String, Object> sortedMap, String finalData) {
        SortedMap<String, String> stringMap = new TreeMap<>();
        for (String key : sortedMap.keySet()) {
            // Null values are dropped and the others are stored through toString, so numbers
            // become JSON strings; the TreeMap keeps the keys sorted.
            if (sortedMap.get(key) != null) {
                stringMap.put(key, sortedMap.get(key).toString());
            }
        }
        // 防止data被加进去2次
        stringMap.remove("data");
        // 其余参数转成JSON字符串
        String json = GsonUtil.toJson(stringMap);
        // 去掉末尾的大括号
        json = json.substring(0, json.length() - 1);
        // 里面的对象要 去掉双引号
        return json + ",\"data\":" + finalData + "}";
    }

    public void rebuildApi() {
        Urls.getInstance();
        retrofit = new Retrofit.Builder()
                .baseUrl(Urls.SERVER_ADDRESS_v2)
                .callbackExecutor(MAIN_THREAD)
                .build();
        apiService = retrofit.create(ApiServiceV1.class);
    }

    public boolean refreshApiIfNeeded() {
        if (NetworkUtil.isNetworkAvailable(BrabeVel.getInstance().getActivity())) {
            // 切换域名后重新设置retrofit参数; a client built before another one switched is rebuilt too
            if (Urls.getInstance().getSwitchDomainStatus() || !retrofit.baseUrl().equals(HttpUrl.get(Urls.SERVER_ADDRESS_v2))) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(Urls.SERVER_ADDRESS_v2)
                        .callbackExecutor(MAIN_THREAD)
                        .build();
                apiService = retrofit.create(ApiServiceV1.class);
                Urls.getInstance().setSwitchDomainStatus(false);
            }
            // true means only that the network is available, whether or not a rebuild happened.
            return true;
        }
        return false;
    }

}
