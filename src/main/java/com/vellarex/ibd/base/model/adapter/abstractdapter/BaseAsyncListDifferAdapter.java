/*
 * Shows a list in a RecyclerView through AsyncListDiffer. submitList hands a new list to the
 * differ, which compares it with the current one off the main thread and then dispatches the
 * changes to this adapter. The item layout, the binding and the comparisons all come from the
 * AbstractAsyncListDifferBindData given to the constructor. Count, binding and getData read the
 * differ's current list, so a list still being compared is not visible yet.
 */
package com.vellarex.ibd.base.model.adapter.abstractdapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder;

import java.util.List;

/** 描述：基于 AsyncListDiffer 的列表适配器，提交新列表时在后台比较差异。 */
public class BaseAsyncListDifferAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private final AbstractAsyncListDifferBindData<T> bindData;
    private final AsyncListDiffer<T> differ;

    public BaseAsyncListDifferAdapter(AbstractAsyncListDifferBindData<T> bindData) {
        this.bindData = bindData;
        this.differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                // A null answer from bindData counts as different items, so the row is removed and
                // inserted rather than updated in place.
                return Boolean.TRUE.equals(bindData.areItemsTheSame(oldItem, newItem));
            }

            @SuppressLint("DiffUtilEquals")
            @Override
            public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                Boolean same = bindData.areContentsTheSame(oldItem, newItem);
                // DiffUtil only asks this for pairs already judged the same item; a null answer
                // falls back to equals.
                return same != null ? same : oldItem.equals(newItem);
            }
        });
    }

    public void submitList(List<T> list) {
        differ.submitList(list);
    }

    public void submitList(List<T> list, Runnable commitCallback) {
        // commitCallback runs once the submitted list has become the current list.
        differ.submitList(list, commitCallback);
    }

    public List<T> getData() {
        return differ.getCurrentList();
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(bindData.getItemLayoutId(viewType), parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // getItemViewType is not overridden here, so type is the default view type unless a
        // subclass overrides it.
        bindData.onBindData(differ.getCurrentList().get(position), holder, position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }
}
