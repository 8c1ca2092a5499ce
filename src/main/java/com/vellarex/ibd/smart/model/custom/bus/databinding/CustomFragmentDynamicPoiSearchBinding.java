/*
 * Wraps the custom_fragment_dynamic_poi_search layout, a LinearLayout root with a RecyclerView, a
 * search EditText and a clear ImageView, in a binding with typed final fields. inflate builds the
 * tree and hands its root to bind, which resolves the three ids in order and throws
 * NullPointerException naming the first one missing.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_dynamic_poi_search: a LinearLayout root with recyclerView, edtSearch, ivClear.
 */
public final class CustomFragmentDynamicPoiSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivClear;

  private CustomFragmentDynamicPoiSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull EditText edtSearch, @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.edtSearch = edtSearch;
    this.ivClear = ivClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentDynamicPoiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentDynamicPoiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new LinearLayout itself for bind; the parent
    // contributes only layout params, and addView attaches the view when requested.
    View root = inflater.inflate(R.layout.custom_fragment_dynamic_poi_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentDynamicPoiSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup breaks out with id still holding the missing id, so the message below can name
    // exactly that view.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      return new CustomFragmentDynamicPoiSearchBinding((LinearLayout) rootView, recyclerView,
          edtSearch, ivClear);
    }
    // getResourceName turns the id into package:type/entry form; if iv_clear alone is missing, the
    // message ends in id/iv_clear after recyclerView and edt_search have already resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
