/*
 * Tells BaseAsyncListDifferAdapter how to show items of type T: subclasses supply the item layout
 * for each view type and bind each item. The two compare methods feed the adapter's DiffUtil
 * callback. By default both use equals and count two nulls as the same.
 */
package com.vellarex.ibd.base.model.adapter.abstractdapter;

import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder;

/**
 * 描述：BaseAsyncListDiffer 适配器的数据绑定。默认按 equals 比较条目；
 * areContentsTheSame 返回 null 时也按 equals。
 */
public abstract class AbstractAsyncListDifferBindData<T> {

    public abstract void onBindData(T bean, BaseRecyclerViewHolder holder, int position, int type);

    public abstract int getItemLayoutId(int viewType);

    public Boolean areItemsTheSame(T oldItem, T newItem) {
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }

    public Boolean areContentsTheSame(T oldItem, T newItem) {
        return oldItem == null ? newItem == null : oldItem.equals(newItem);
    }
}
