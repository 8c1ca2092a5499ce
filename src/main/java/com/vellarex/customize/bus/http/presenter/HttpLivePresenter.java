package com.vellarex.customize.bus.http.presenter;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.config.RetrofitClient;
import com.vellarex.ibd.base.model.base.BaseCallback;

import java.lang.reflect.Type;
import java.util.Collections;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * LiveData 写法的 presenter：接口返回的结果（不论 code）发给 observe 的观察者，未绑定 view 也发；
 * 页面只实现 BaseCallback，绑定时收到 onRequestBegin / onRequestFinish / onFail。
 */
public abstract class HttpLivePresenter<T> extends HttpPresenter<BaseCallback> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private final MutableLiveData<ResultBean<T>> result = new MutableLiveData<>();

    public void observe(LifecycleOwner owner, Observer<ResultBean<T>> observer) {
        result.observe(owner, observer);
    }

    /** 发请求，结果交给观察者；body 为 null 时发 {} */
    protected void post(String service, Object body, Type type) {
        BaseCallback view = getView();
        if (view != null) {
            view.onRequestBegin(this);
        }
        Object requestBody = body == null ? Collections.emptyMap() : body;
        RetrofitClient.INSTANCE.getPresenterApi().post(service, operation(), requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResultBean<T> data;
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        fail("HTTP " + response.code());
                        return;
                    }
                    data = GSON.fromJson(responseBody.charStream(), type);
                } catch (Exception e) {
                    fail(String.valueOf(e.getMessage()));
                    return;
                }
                MAIN.post(() -> {
                    result.setValue(data);
                    BaseCallback v = getView();
                    if (v != null) {
                        v.onRequestFinish(HttpLivePresenter.this);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fail(t.getMessage() == null ? "网络请求失败" : t.getMessage());
            }
        });
    }

    private void fail(String msg) {
        MAIN.post(() -> {
            BaseCallback v = getView();
            if (v != null) {
                v.onFail(HttpLivePresenter.this, msg);
                v.onRequestFinish(HttpLivePresenter.this);
            }
        });
    }
}
