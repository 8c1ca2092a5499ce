package com.vellarex.ibd.smart.model.custom.bus.dao;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索关键字库的查询：在 io 线程查一次，结果回到主线程
 */
public class KeyWordDao {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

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
        query.firstElement().subscribeOn(Schedulers.io())
                .subscribe(list -> MAIN.post(() -> callback.callback(list)), Throwable::printStackTrace);
    }
}
