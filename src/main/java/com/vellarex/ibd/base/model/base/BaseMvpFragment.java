/*
 * Base page with a presenter. initPresenter runs in onCreate, where the page binds itself as the
 * presenter's view, and onDestroy unbinds it. The presenter therefore holds the page from onCreate
 * to onDestroy, longer than the page's view exists.
 */
package com.vellarex.ibd.base.model.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/** 描述：带 Presenter 的页面基类：创建时绑定页面，销毁时解绑。 */
public abstract class BaseMvpFragment<V, P extends BasePresenter<? super V>> extends BaseFragment {

    private P presenter;

    public abstract P initPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        if (presenter != null) {
            // The unchecked cast to V only holds if the subclass itself implements V.
            presenter.bindView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.unBindView();
        }
        super.onDestroy();
    }
}
