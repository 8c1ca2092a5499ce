package com.vellarex.ibd.base.model.base;

/**
 * 描述：Presenter 基类。页面在创建时 bindView、销毁时 unBindView；
 * 未绑定时 getView() 为 null，子类回调前须判空。
 */
public class BasePresenter<V> {

    private V view;

    public void bindView(V view) {
        this.view = view;
    }

    public void unBindView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
