// Stand-in for DelegationAdapter (com.kevin.delegationadapter), which no registry serves: a RecyclerView adapter that hands each item to the delegate of its type.
package com.kevin.delegationadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The view type of a row is the index of its delegate: the first whose item type is the item's class, else the first it is an instance of, among those whose isForViewType accepts it. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AdapterDelegate> delegates = new ArrayList<>();
    private final List<Class<?>> itemTypes = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public void addDelegate(AdapterDelegate<?, ?> delegate) {
        delegates.add(delegate);
        itemTypes.add(itemType(delegate.getClass()));
    }

    public void setDataItems(List<?> dataItems) {
        items.clear();
        if (dataItems != null) items.addAll(dataItems);
        notifyDataSetChanged();
    }

    public void addDataItems(List<?> dataItems) {
        int start = items.size();
        items.addAll(dataItems);
        notifyItemRangeInserted(start, dataItems.size());
    }

    public List<Object> getDataItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < itemTypes.size(); i++) if (itemTypes.get(i) == item.getClass() && delegates.get(i).isForViewType(item, position)) return i;
        for (int i = 0; i < itemTypes.size(); i++) if (itemTypes.get(i).isInstance(item) && delegates.get(i).isForViewType(item, position)) return i;
        throw new IllegalStateException("No delegate for " + item.getClass().getName() + " at " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).onBindViewHolder(holder, position, items.get(position));
    }

    /** Follows the type arguments from the delegate's class up to AdapterDelegate's T. */
    private static Class<?> itemType(Class<?> type) {
        Map<TypeVariable<?>, Type> args = new HashMap<>();
        for (Class<?> c = type; c != AdapterDelegate.class; c = c.getSuperclass()) {
            if (!(c.getGenericSuperclass() instanceof ParameterizedType)) continue;
            ParameterizedType p = (ParameterizedType) c.getGenericSuperclass();
            TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
            for (int i = 0; i < vars.length; i++) {
                Type arg = p.getActualTypeArguments()[i];
                args.put(vars[i], args.containsKey(arg) ? args.get(arg) : arg);
            }
        }
        Type t = args.get(AdapterDelegate.class.getTypeParameters()[0]);
        if (t instanceof ParameterizedType) t = ((ParameterizedType) t).getRawType();
        return t instanceof Class ? (Class<?>) t : Object.class;
    }
}
