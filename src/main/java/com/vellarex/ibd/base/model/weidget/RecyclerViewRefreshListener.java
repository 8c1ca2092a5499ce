package com.vellarex.ibd.base.model.weidget;

/** 描述：RefreshRecyclerView 的刷新回调：status 1 下拉刷新，2 上拉加载；pageNumber 为要请求的页码（从 1 起）。 */
public interface RecyclerViewRefreshListener {

    void refreshRecycler(int status, int pageNumber);
}
