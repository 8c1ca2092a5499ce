package com.vellarex.ibd.base.model.adapter;

/** 描述：BaseRecyclerViewAdapter 的数据绑定：按 viewType 给出条目布局，并把数据绑定到条目。 */
public interface RecyclerViewBindDataInterface<T> {

    void onBindData(T bean, BaseRecyclerViewHolder holder, int position, int type, int size);

    int getItemLayoutId(int viewType);
}
