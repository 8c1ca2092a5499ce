// Stand-in for DelegationAdapter (com.kevin.delegationadapter), which no registry serves: a RecyclerView adapter that hands each item to the delegate of its type.
package com.kevin.delegationadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Shows the items of type T; DelegationAdapter reads T from the subclass's declaration. */
public abstract class AdapterDelegate<T, VH extends RecyclerView.ViewHolder> {
    /** Whether this delegate shows the item, for delegates that share an item type. */
    public boolean isForViewType(T item, int position) {
        return true;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position, T item);
}
