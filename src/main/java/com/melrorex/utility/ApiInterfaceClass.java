/*
 * Builds Retrofit implementations of APIInterface. Their OkHttp client adds a JSON content type,
 * the device type, and the stored user id, access token, language and login type to every request.
 * Both factory methods build a new OkHttpClient and Retrofit on each call, and they differ only in
 * base URL: Constant.API versus Constant.BASE_URL_BASE. The interceptor reads shared preferences
 * when each request is sent, so an instance created before login still sends a token saved
 * afterwards.
 */
package com.melrorex.utility;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiInterfaceClass {
    public static APIInterface callApiInterface(final Context context) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Header values are read from preferences each time a request passes through, not
                // when the client is built. OkHttp's header() replaces any header with the same
                // name and throws on a null value, so each stored preference must be non-null when
                // a request is sent.
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Content-type", "application/json")
                        .header("device-type", Constant.ANDROID_DEVICE_TYPE)
                        .header("user_id", AppSharePrefs.getInstance().readStringInSPrefs(context, "user_id"))
                        .header("x-access-token", AppSharePrefs.getInstance().readStringInSPrefs(context, "access_token"))
                        .header("language", AppSharePrefs.getInstance().readStringInSPrefs(context, Language.PREFS_LANGUAGE))
                        .header("type", AppSharePrefs.getInstance().readStringInSPrefs(context, "user_login_type"))
                        .method(original.method(), original.body());

                // Rebuilding with the original method and body keeps the verb and payload
                // unchanged; only the headers differ.
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Connect timeout is one minute; read and write timeouts are 45 seconds each.
        OkHttpClient client = builder.connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .build();

        // Gson converts request models and HashMap bodies to JSON and decodes replies into each
        // method's declared type.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.API)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(APIInterface.class);
    }

    /**
     * The client setup here copies callApiInterface, so changes to headers or timeouts must be
     * made in both methods.
     */
    public static APIInterface callChatApiInterface(final Context context) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Content-type", "application/json")
                        .header("device-type", Constant.ANDROID_DEVICE_TYPE)
                        .header("user_id", AppSharePrefs.getInstance().readStringInSPrefs(context, "user_id"))
                        .header("x-access-token", AppSharePrefs.getInstance().readStringInSPrefs(context, "access_token"))
                        .header("language", AppSharePrefs.getInstance().readStringInSPrefs(context, Language.PREFS_LANGUAGE))
                        .header("type", AppSharePrefs.getInstance().readStringInSPrefs(context, "user_login_type"))
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        OkHttpClient client = builder.connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(APIInterface.class);
    }
}
