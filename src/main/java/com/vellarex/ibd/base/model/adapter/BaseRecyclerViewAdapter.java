/*
 * Generic RecyclerView adapter that keeps its own list of items and leaves layout choice and
 * binding to a RecyclerViewBindDataInterface. onCreateViewHolder inflates the layout the interface
 * names for the view type. onBindViewHolder passes the item, holder, position, view type and total
 * count to the interface.
 */
package com.vellarex.ibd.base.model.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** 描述：通用列表适配器，条目布局与绑定交给 RecyclerViewBindDataInterface。 */
public class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private final RecyclerViewBindDataInterface<T> bindData;
    /**
     * setNewData copies the caller's items into this list, so later changes to the caller's list
     * do not show. getData returns this live list.
     */
    private final List<T> data = new ArrayList<>();

    public BaseRecyclerViewAdapter(RecyclerViewBindDataInterface<T> bindData) {
        this.bindData = bindData;
    }

    /** A null list empties the adapter. */
    public void setNewData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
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
        bindData.onBindData(data.get(position), holder, position, getItemViewType(position), data.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
