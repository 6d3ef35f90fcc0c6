/*
 * Creates, on first use, the single Retrofit-backed MengKouService and keeps the server's session
 * cookies for it. Each request passes first through a logging interceptor and then through
 * HeaderInterceptor. HeaderInterceptor sends the stored cookies in a cookie header and, from every
 * response, stores the lbAuthToken and LBSESSIONID values in the static map while copying them
 * into the Android CookieManager. Later API calls and WebView pages under the same base URL
 * therefore carry the same session.
 */
package com.norvino.mengkou.repositoty;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.norvino.mengkou.system.constant.CstOuer;
import com.norvino.mengkou.utils.Constants;
import com.norvino.mengkou.utils.Logger;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestClient {

    /**
     * Serves both as the Retrofit base URL and as the URL under which CookieManager records the
     * session cookies.
     */
    private static final String BASE_URL_1 = CstOuer.API_URL + "/";

    private static RestClient mRestClient;

    private OkHttpClient mHttpClient;

    private MengKouService mService;

    /**
     * Static, so it is shared by every request through the one client; putting a name again
     * replaces its old value.
     */
    private static Map<String, String> sCookieMap;
    private RestClient() {
        if (sCookieMap == null) {
            sCookieMap = new HashMap<>();
        }
        mHttpClient = new OkHttpClient();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.i(message);
            }
        });
        // Request bodies carry passwords and tokens, so only basic request info is logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in list order, so the logger sees each request before
        // HeaderInterceptor adds the cookie header.
        mHttpClient.interceptors().add(loggingInterceptor);
        mHttpClient.interceptors().add(new HeaderInterceptor());
        Retrofit retrofit1 = new Retrofit.Builder()
                .baseUrl(BASE_URL_1)
                .addConverterFactory(GsonConverterFactory.create())
                .client(mHttpClient)
                .build();
        mService = retrofit1.create(MengKouService.class);
    }

    public static MengKouService getMengKouService() {
        if (mRestClient == null) {
            mRestClient = new RestClient();
        }
        return mRestClient.mService;
    }

    static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Logger.i(Constants.cookie);
            String cookie = "";
            // Joins the map as name=value pairs, each followed by ";", in HashMap iteration order,
            // for example "LBSESSIONID=x;lbAuthToken=y;". An empty map leaves the header value
            // empty.
            if (sCookieMap.size() > 0) {
                for (String key : sCookieMap.keySet()) {
                    cookie += key + "=" + sCookieMap.get(key) + ";";
                }
            }
            request = request.newBuilder()
                    .addHeader("cookie", cookie)
                    .build();

            Response response = chain.proceed(request);
            // Every Set-Cookie header is read, so a response that sets several cookies has each
            // of them seen here.
            for (String set : response.headers("Set-Cookie")) {
                if (!TextUtils.isEmpty(set)) {
                    String[] arr = set.split(";");
                    for (int i = 0; i < arr.length; i++) {
                        // Parts with no value are skipped: "HttpOnly" splits into one piece, and
                        // "k=" also yields one piece, since split drops trailing empty strings.
                        if (arr[i].split("=").length < 2) {
                            continue;
                        }
                        // Everything after the first "=" is kept, so "k=a=b" stores the value
                        // "a=b".
                        String key = arr[i].split("=", 2)[0];
                        String value = arr[i].split("=", 2)[1];
                        // Keep only the session and auth cookies, also sharing them with the WebView
                        if ("lbAuthToken".equalsIgnoreCase(key)
                                || "LBSESSIONID".equalsIgnoreCase(key)) {
                            sCookieMap.put(key, value);
                            CookieManager.getInstance().setCookie(BASE_URL_1, key + "=" + value);
                            CookieSyncManager.getInstance().startSync();
                        }
                    }
                }
            }
            return response;
        }
    }
}
