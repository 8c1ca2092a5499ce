/*
 * Keeps one Retrofit instance and a cache of interface proxies, used by getters such as apiService
 * and customBusApiService. getRetrofit compares UrlConfig's current base URL with the one it last
 * built for. On a change it builds a new OkHttp client and Retrofit and empties the proxy cache,
 * so create then returns proxies bound to the new address. HeaderInterceptor reads login state and
 * DigitExecute's phone on each request, so changing them needs no rebuild.
 */
package com.vellarex.customize.bus.http.config;

import android.app.Application;

import com.vellarex.ibd.base.model.base.BaseAppLogic;
import com.vellarex.ibd.base.model.bean.UserInfo;
import com.vellarex.ibd.base.model.cache.UserLoginCache;
import com.vellarex.ibd.base.model.event.LoginInvalidEvent;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit 客户端：地址取自 UrlConfig（地址变了就重建），登录后每个请求带请求头 token；服务器不认该 token（code 401）时发 LoginInvalidEvent。
 * 接口一律 POST {service}/{operation}，JSON 请求体，没有请求体时发 {}。
 */
public class RetrofitClient {

    public static final RetrofitClient INSTANCE = new RetrofitClient();

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** presenter 的通用请求：返回原始响应体，由 presenter 按自己的类型解析 */
    public interface PresenterApi {
        /**
         * Both path segments are filled per call, so one proxy reaches any service/operation; the
         * returned Call still has to be executed or enqueued by the caller.
         */
        @POST("{service}/{operation}")
        Call<ResponseBody> post(@Path("service") String service, @Path("operation") String operation, @Body Object body);
    }

    private Retrofit retrofit;
    private String retrofitBaseUrl;
    /**
     * Proxies keyed by interface class, valid only for the current retrofit and emptied whenever
     * it is rebuilt.
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private RetrofitClient() {
    }

    public synchronized Retrofit getRetrofit() {
        String baseUrl = UrlConfig.getInstance().getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
            services.clear();
        }
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        Retrofit r = getRetrofit();
        return (T) services.computeIfAbsent(service, r::create);
    }

    public PresenterApi getPresenterApi() {
        return create(PresenterApi.class);
    }

    /** 招募报名 */
    public RecruitApiService getUsername() {
        return create(RecruitApiService.class);
    }

    /**
     * OkHttp's default TLS setup stays unless an Application exists and SSLUtils returns
     * parameters.
     */
    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor());
        Application application = BaseAppLogic.getApplication();
        if (application != null) {
            SSLParams sslParams = SSLUtils.getOkHttpClientBuilderWithCerts(application);
            if (sslParams != null) {
                builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
            }
        }
        return builder.build();
    }

    /** 加请求头 token（已登录时）和 phone（获取验证码前记下的手机号），空请求体换成 {} */
    static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            if (UserLoginCache.isLogin()) {
                UserInfo userInfo = UserLoginCache.getUserInfo();
                if (userInfo != null && userInfo.getToken() != null) {
                    builder.header("token", userInfo.getToken());
                }
            }
            String phone = DigitExecute.getPhoneNumber();
            if (!phone.isEmpty()) {
                builder.header("phone", phone);
            }
            RequestBody body = request.body();
            // Only null or zero-length POST bodies, such as Retrofit's for a @POST without @Body,
            // become {}; a body of unknown length (-1) is kept as it is.
            if ("POST".equals(request.method()) && (body == null || body.contentLength() == 0)) {
                builder.post(RequestBody.create("{}", JSON));
            }
            Request sent = builder.build();
            Response response = chain.proceed(sent);
            // code 401 to a token sent: the server no longer knows the session (MainActivity signs out)
            if (sent.header("token") != null && response.peekBody(16).string().startsWith("{\"code\":401,")) {
                EventBus.getDefault().post(new LoginInvalidEvent());
            }
            return response;
        }
    }
}
