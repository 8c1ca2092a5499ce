/*
 * Common base for presenters that POST to {service}/{operation}. request sends the body through
 * RetrofitClient's presenter API, parses the raw body with a shared Gson into the caller's type,
 * and delivers the result on the main thread. The view is read again from getView at delivery
 * time, so only the view bound at that moment is called. HTTP errors, missing bodies, parse
 * exceptions and network failures all go to fail, which reaches only a bound view and never
 * onResult.
 */
package com.vellarex.customize.bus.http.presenter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.config.RetrofitClient;
import com.vellarex.ibd.base.model.base.BaseCallback;
import com.vellarex.ibd.base.model.base.BasePresenter;

import java.lang.reflect.Type;
import java.util.Collections;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * http presenter 的公共部分：POST {service}/{operation}，operation 为类名去掉 Presenter 后首字母小写
 * （DataDictionaryPresenter -> dataDictionary）。回调在主线程，未绑定 view 时不回调。
 * 接口返回的结果（不论 code）交给 onSuccess，再 onRequestFinish；请求异常时 onFail，再 onRequestFinish。
 */
public abstract class HttpPresenter<V extends BaseCallback> extends BasePresenter<V> {

    /**
     * The handler is static, so every presenter posts its results to the same main-thread handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One Gson serves all presenters; each parse uses the Type passed in, so the generic
     * ResultBean argument is kept.
     */
    private static final Gson GSON = new Gson();

    public interface OnResult<V, T> {
        void onSuccess(V view, ResultBean<T> result);
    }

    /**
     * For example, BusIcCouponPresenter loses its suffix to give BusIcCoupon and then busIcCoupon;
     * a name without the suffix only has its first letter lowered.
     */
    protected String operation() {
        String name = getClass().getSimpleName();
        if (name.endsWith("Presenter")) {
            name = name.substring(0, name.length() - "Presenter".length());
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * @param service 服务：config、custom、realtime、user、card
     * @param body    请求体，为 null 时发 {}
     * @param type    ResultBean&lt;T&gt; 的类型
     */
    protected <T> void request(String service, Object body, Type type, OnResult<V, T> onResult) {
        // On this default path, a result is dropped when no view is bound at delivery.
        request(service, body, type, onResult, false);
    }

    /** @param unbound 为 true 时未绑定 view 也交出结果（view 为 null） */
    protected <T> void request(String service, Object body, Type type, OnResult<V, T> onResult, boolean unbound) {
        // onRequestBegin reaches only a view bound at call time; the request is sent either way.
        V view = getView();
        if (view != null) {
            view.onRequestBegin(this);
        }
        // A null body is replaced by an empty map before sending.
        Object requestBody = body == null ? Collections.emptyMap() : body;
        RetrofitClient.INSTANCE.getPresenterApi().post(service, operation(), requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResultBean<T> result;
                // try-with-resources closes the body after it is read, including when fail returns
                // early or parsing throws.
                try (ResponseBody responseBody = response.body()) {
                    // A non-2xx status such as 500 becomes the message "HTTP 500" and never
                    // reaches onResult.
                    if (!response.isSuccessful() || responseBody == null) {
                        fail("HTTP " + response.code());
                        return;
                    }
                    // A malformed body throws here and becomes a fail; a null exception message
                    // becomes the text "null" through String.valueOf.
                    result = GSON.fromJson(responseBody.charStream(), type);
                } catch (Exception e) {
                    fail(String.valueOf(e.getMessage()));
                    return;
                }
                // Delivery is queued on the main handler, so it runs after this callback returns.
                MAIN.post(() -> {
                    V v = getView();
                    // With unbound true and no view, onResult gets a null view, and
                    // onRequestFinish is skipped because it needs a real view.
                    if (v != null || unbound) {
                        onResult.onSuccess(v, result);
                    }
                    if (v != null) {
                        v.onRequestFinish(HttpPresenter.this);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A throwable without a message falls back to a fixed text.
                fail(t.getMessage() == null ? "网络请求失败" : t.getMessage());
            }
        });
    }

    /**
     * Failures never reach onResult, even with unbound true; a bound view gets onFail and then
     * onRequestFinish, in that order.
     */
    private void fail(String msg) {
        MAIN.post(() -> {
            V v = getView();
            if (v != null) {
                v.onFail(HttpPresenter.this, msg);
                v.onRequestFinish(HttpPresenter.this);
            }
        });
    }
}
