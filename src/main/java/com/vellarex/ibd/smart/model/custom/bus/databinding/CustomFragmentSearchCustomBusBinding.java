/*
 * Binds the custom_fragment_search_custom_bus layout: a LinearLayout root holding a RecyclerView,
 * two TextViews and an EditText, each found by id. Callers go through inflate or bind. bind checks
 * all four views before constructing the holder, and callers then read the public final fields
 * directly.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_search_custom_bus: a LinearLayout root with searchRecyclerView, tvBtnMainSearch, tvBtnMainSearchCancel, edtSearch.
 */
public final class CustomFragmentSearchCustomBusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final TextView tvBtnMainSearch;

  @NonNull
  public final TextView tvBtnMainSearchCancel;

  @NonNull
  public final EditText edtSearch;

  private CustomFragmentSearchCustomBusBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView searchRecyclerView, @NonNull TextView tvBtnMainSearch,
      @NonNull TextView tvBtnMainSearchCancel, @NonNull EditText edtSearch) {
    this.rootView = rootView;
    this.searchRecyclerView = searchRecyclerView;
    this.tvBtnMainSearch = tvBtnMainSearch;
    this.tvBtnMainSearchCancel = tvBtnMainSearchCancel;
    this.edtSearch = edtSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentSearchCustomBusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentSearchCustomBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, and parent
    // serves only to build its layout params. Attaching is done separately below, which fails on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_fragment_search_custom_bus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentSearchCustomBusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Views are looked up in the order search_recycler_view, tv_btn_main_search,
    // tv_btn_main_search_cancel, edt_search, and id is set before each one. For example, if both
    // tv_btn_main_search_cancel and edt_search are missing, the third lookup breaks first and only
    // tv_btn_main_search_cancel is named.
    missingId: {
      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_btn_main_search;
      TextView tvBtnMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMainSearch == null) {
        break missingId;
      }

      id = R.id.tv_btn_main_search_cancel;
      TextView tvBtnMainSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMainSearchCancel == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      return new CustomFragmentSearchCustomBusBinding((LinearLayout) rootView, searchRecyclerView,
          tvBtnMainSearch, tvBtnMainSearchCancel, edtSearch);
    }
    // This is reached only after a break, when id holds the missing view's id. getResourceName
    // converts that id into the readable name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
