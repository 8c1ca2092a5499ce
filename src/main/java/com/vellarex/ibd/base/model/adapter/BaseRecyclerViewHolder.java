/*
 * Wraps an item view and caches child lookups by id in a SparseArray, so repeated getSubView calls
 * for the same id search the view tree only once.
 */
package com.vellarex.ibd.base.model.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** 描述：通用 ViewHolder，按 id 缓存子视图。 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getContentView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getSubView(@IdRes int id) {
        // A missing id stores null, which reads as a miss and is searched again next time. The
        // cast is unchecked, so asking for the wrong view type fails at the caller.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
