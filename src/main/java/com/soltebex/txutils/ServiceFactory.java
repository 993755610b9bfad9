/*
 * Builds one shared Retrofit instance lazily, rebuilds it whenever AppContext returns a different
 * TxConfig object, and creates service proxies from it. The OkHttp client's interceptor fills
 * query parameters from the config and the stored token. A custom call-adapter factory turns
 * methods declared to return TxCall<X> into TxCall wrappers around Retrofit's Call, with X decoded
 * by Gson. create is synchronized, so concurrent callers never build two instances at once.
 */
package com.soltebex.txutils;

import android.text.TextUtils;

import com.soltebex.txutils.network.TxCall;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the Retrofit service interfaces. Every request carries the common query parameters
 * hospital, app_type and token, unless it already sends one of that name.
 */
public class ServiceFactory {
    private static Retrofit retrofit;
    private static TxConfig retrofitConfig;

    public static synchronized <T> T create(Class<T> service) {
        final TxConfig config = AppContext.getInstance().getConfig();
        // Configs are compared by identity, so a new TxConfig with equal settings still forces a
        // rebuild. Before AppContext.init the config is null, and config.getBaseUrl() below
        // throws.
        if (retrofit == null || retrofitConfig != config) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl.Builder url = request.url().newBuilder();
                            addIfAbsent(request.url(), url, "hospital", config.getHospitalId());
                            addIfAbsent(request.url(), url, "app_type", config.getAppType());
                            // The token is read at request time, so a login after the client was
                            // built takes effect without a rebuild.
                            addIfAbsent(request.url(), url, "token",
                                    UserSession.getInstance().getToken(config.getContext()));
                            return chain.proceed(request.newBuilder().url(url.build()).build());
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(config.getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new CallAdapter.Factory() {
                        @Override
                        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                            // Returning null lets Retrofit try its other adapter factories, so
                            // service methods that return a plain Call still work.
                            if (getRawType(returnType) != TxCall.class) {
                                return null;
                            }
                            // The cast needs the method to declare TxCall with a type argument.
                            // For TxCall<Visit>, the response type is Visit, which the Gson
                            // converter decodes.
                            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
                            return new CallAdapter<Object, TxCall<Object>>() {
                                @Override
                                public Type responseType() {
                                    return responseType;
                                }

                                @Override
                                public TxCall<Object> adapt(Call<Object> call) {
                                    return new TxCall<>(call);
                                }
                            };
                        }
                    })
                    .build();
            // Recorded only after building, so later calls with this same config object reuse the
            // instance.
            retrofitConfig = config;
        }
        return retrofit.create(service);
    }

    /**
     * Checks the names in the request as sent and skips a null or empty value. For example, with
     * no stored token getToken returns "", and no token parameter is added.
     */
    private static void addIfAbsent(HttpUrl sent, HttpUrl.Builder url, String name, String value) {
        if (!sent.queryParameterNames().contains(name) && !TextUtils.isEmpty(value)) {
            url.addQueryParameter(name, value);
        }
    }
}
