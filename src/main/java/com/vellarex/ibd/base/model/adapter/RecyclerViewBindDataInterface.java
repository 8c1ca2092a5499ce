/*
 * Implementers must give getItemLayoutId and override one of the two onBindData forms. The
 * five-argument form forwards to the four-argument one, whose default binds nothing.
 */
package com.vellarex.ibd.base.model.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** 描述：BaseRecyclerViewAdapter 的数据绑定：按 viewType 给出条目布局，并把数据绑定到条目。 */
public interface RecyclerViewBindDataInterface<T> {

    default void onBindData(T bean, BaseRecyclerViewHolder holder, int position, int type, int size) {
        onBindData(bean, holder, position, type);
    }

    /** 不用条目总数的绑定（上面的默认实现调用它） */
    default void onBindData(T bean, RecyclerView.ViewHolder holder, int position, int type) {
    }

    int getItemLayoutId(int viewType);
}
