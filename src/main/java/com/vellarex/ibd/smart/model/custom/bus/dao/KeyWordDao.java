/*
 * Runs keyword-library queries synchronously. Each public method passes the dao's Flowable to
 * deliver, which subscribes on the io scheduler and blocks the calling thread until the first list
 * arrives. It then invokes the callback on that same thread.
 */
package com.vellarex.ibd.smart.model.custom.bus.dao;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索关键字库的查询：在 io 线程查一次，调用方等到结果，回调在 getXxx 返回前完成（调用方紧接着读回调写下的值）
 */
public class KeyWordDao {

    public interface SearchLikeCallback {
        void callback(List<SearchKeyWordLibrary> src);
    }

    /** 名称包含 name 的线路、站点，短的在前 */
    public static void getLike(String name, SearchLikeCallback callback) {
        deliver(dao().findByLike(name), callback);
    }

    /** 全部线路 */
    public static void getSearchAllLine(SearchLikeCallback callback) {
        deliver(dao().findAllLine(), callback);
    }

    /** 名称等于 name 的项 */
    public static void getSearch(String name, SearchLikeCallback callback) {
        deliver(dao().findBy(name), callback);
    }

    static SearchFontLibraryDao dao() {
        return SearchKeyWordDatabase.Companion.getInstance().searchFontLibraryDao();
    }

    private static void deliver(Flowable<List<SearchKeyWordLibrary>> query, SearchLikeCallback callback) {
        List<SearchKeyWordLibrary> list;
        try {
            list = query.subscribeOn(Schedulers.io()).blockingFirst();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        callback.callback(list);
    }
}
