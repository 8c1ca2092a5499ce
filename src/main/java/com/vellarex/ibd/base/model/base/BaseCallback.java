/*
 * Callbacks for a request's start, end and failure; each one receives the presenter that made the
 * request.
 */
package com.vellarex.ibd.base.model.base;

/** 描述：请求回调基类，presenter 传入自身以区分请求来源。 */
public interface BaseCallback {

    void onRequestBegin(Object presenter);

    void onRequestFinish(Object presenter);

    void onFail(Object presenter, String msg);
}
