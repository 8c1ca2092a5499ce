/*
 * SwipeRefreshLayout around a RecyclerView that pages data through a RecyclerViewRefreshListener.
 * A pull and reaching the bottom both go through request, which records the status and page and
 * calls the listener. The host brackets its network call with openLoadStatus and cancelLoadStatus
 * and hands results to setNewData or setAddData by getLoadStatus. The view keeps every loaded row
 * and submits a copy to the adapter after each change.
 */
package com.vellarex.ibd.base.model.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellarex.ibd.base.model.adapter.RecyclerViewClickListenerImpl;
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener;
import com.vellarex.ibd.base.model.adapter.abstractdapter.BaseAsyncListDifferAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：下拉刷新 + 上拉加载的列表。下拉时 loadStatus = 1、请求第 1 页；滑到底部时 loadStatus = 2、请求下一页。
 * 页面在 onRequestBegin/onRequestFinish 中调用 openLoadStatus/cancelLoadStatus，并按 loadStatus 选择
 * setNewData（替换）或 setAddData（追加）。setUpLoad(true) 关闭上拉加载，只保留下拉刷新。
 */
public class RefreshRecyclerView<T> extends SwipeRefreshLayout {

    /**
     * Created in code and added as the content child; rows appear only after setRecyclerView gives
     * it an adapter, since submit skips a null one.
     */
    private final RecyclerView recyclerView;
    private BaseAsyncListDifferAdapter<T> adapter;
    private RecyclerViewRefreshListener refreshListener;
    private final List<T> data = new ArrayList<>();
    /**
     * 1 = refresh, 2 = load more; set in request and read by the host to choose replace or append.
     */
    private int loadStatus = 1;
    private int pageNumber = 1;
    /**
     * Set only by openLoadStatus and cleared by cancelLoadStatus; without those calls a second
     * request is not blocked.
     */
    private boolean loading = false;
    private boolean noUpLoad = false;
    /** The last page appended nothing: no further page is asked for until the next refresh. */
    private boolean lastPageEmpty = false;

    public RefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A pull during a running request only hides the spinner; otherwise it asks for page 1.
        setOnRefreshListener(() -> {
            if (loading) {
                setRefreshing(false);
                return;
            }
            request(1, 1);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 is a downward scroll; canScrollVertically(1) false means the list is at
                // its bottom edge.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setRecyclerView(RecyclerView.LayoutManager layoutManager, BaseAsyncListDifferAdapter<T> adapter) {
        this.adapter = adapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRefreshListener(RecyclerViewRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * true turns off load-more; pull-to-refresh stays.
     */
    public void setUpLoad(boolean noUpLoad) {
        this.noUpLoad = noUpLoad;
    }

    public void setOnItemTouchListener(RecyclerViewOnItemClickListener listener) {
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListenerImpl(recyclerView, listener));
    }

    /** Asks for the next page, unless paging is off, a request runs, or the last page was empty. */
    public void loadMore() {
        // An empty list also blocks load-more, before the first page arrives or after an empty
        // refresh.
        if (noUpLoad || loading || lastPageEmpty || data.isEmpty()) return;
        request(2, pageNumber + 1);
    }

    private void request(int status, int page) {
        loadStatus = status;
        pageNumber = page;
        // A refresh clears lastPageEmpty so paging can go on after new data.
        if (status == 1) lastPageEmpty = false;
        if (refreshListener != null) {
            refreshListener.refreshRecycler(status, page);
        } else {
            // With no listener nothing else would stop the spinner, so it is hidden here.
            setRefreshing(false);
        }
    }

    public void setNewData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        // Replacing the data resets paging, so the next load-more asks for page 2.
        pageNumber = 1;
        submit();
    }

    public void setAddData(List<T> list) {
        // An empty or null page undoes the increment: asking for page 3 and getting nothing sets
        // pageNumber back to 2, and loadMore stops until a refresh.
        if (list == null || list.isEmpty()) {
            lastPageEmpty = true;
            pageNumber--;
            return;
        }
        data.addAll(list);
        submit();
    }

    private void submit() {
        // A fresh copy each time, so the adapter never holds the list this view keeps changing.
        if (adapter != null) adapter.submitList(new ArrayList<>(data));
    }

    /**
     * The live internal list; changes made through it reach the adapter only at the next submit.
     */
    public List<T> getData() {
        return data;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void openLoadStatus() {
        loading = true;
        // The spinner shows only for a refresh; load-more runs without it.
        if (loadStatus == 1) setRefreshing(true);
    }

    public void cancelLoadStatus() {
        loading = false;
        // Hides the spinner whichever kind of load ended.
        setRefreshing(false);
    }
}
