/*
 * Gives typed access to the custom_activity_search layout: a LinearLayout root holding a
 * RecyclerView, an EditText and three TextViews. inflate creates the tree and delegates to bind.
 * bind looks up the five children one by one in a fixed order and constructs the binding only when
 * every lookup succeeds. A layout that lacks any of those ids fails at bind time with a
 * NullPointerException naming the first absent id, rather than later when a field is used.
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
 * Binding for custom_activity_search: a LinearLayout root with 5 child views.
 */
public final class CustomActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final TextView tvBtnMainSearchCancel;

  @NonNull
  public final TextView tvBtnMainSearch;

  /**
   * Unlike the other tv-prefixed fields, this one is typed as EditText. A view of an unrelated
   * class under this id makes bind throw ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final EditText tvBtnMainNearSearch;

  @NonNull
  public final TextView tvClearHistory;

  private CustomActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView searchRecyclerView, @NonNull TextView tvBtnMainSearchCancel,
      @NonNull TextView tvBtnMainSearch, @NonNull EditText tvBtnMainNearSearch,
      @NonNull TextView tvClearHistory) {
    this.rootView = rootView;
    this.searchRecyclerView = searchRecyclerView;
    this.tvBtnMainSearchCancel = tvBtnMainSearchCancel;
    this.tvBtnMainSearch = tvBtnMainSearch;
    this.tvBtnMainNearSearch = tvBtnMainNearSearch;
    this.tvClearHistory = tvClearHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_activity_search, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id,
    // which skips the return. For example, if both tv_btn_main_search and tv_clear_history are
    // absent, checking stops at tv_btn_main_search, the third lookup, and only that id is
    // reported.
    missingId: {
      id = R.id.search_recycler_view;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_btn_main_search_cancel;
      TextView tvBtnMainSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMainSearchCancel == null) {
        break missingId;
      }

      id = R.id.tv_btn_main_search;
      TextView tvBtnMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMainSearch == null) {
        break missingId;
      }

      id = R.id.tv_btn_main_near_search;
      EditText tvBtnMainNearSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMainNearSearch == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      return new CustomActivitySearchBinding((LinearLayout) rootView, searchRecyclerView,
          tvBtnMainSearchCancel, tvBtnMainSearch, tvBtnMainNearSearch, tvClearHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
