/*
 * Holds the views of the customr_parent_listview layout. inflate creates the tree and passes its
 * root to bind, which finds cus_recyclerview and vp_information below it and stores them together
 * with the root. A binding is returned only when both children exist; otherwise bind throws an
 * exception that names the missing ID.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for customr_parent_listview: a LinearLayout root with cusRecyclerview, vpInformation.
 */
public final class CustomrParentListviewBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot; both child fields are views found inside this tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cusRecyclerview;

  /**
   * Declared as a FrameLayout, so callers get container methods on it and nothing more specific.
   */
  @NonNull
  public final FrameLayout vpInformation;

  private CustomrParentListviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cusRecyclerview, @NonNull FrameLayout vpInformation) {
    this.rootView = rootView;
    this.cusRecyclerview = cusRecyclerview;
    this.vpInformation = vpInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomrParentListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is appended to parent by addView; with false, parent only
   * shapes the layout parameters and may be null.
   */
  @NonNull
  public static CustomrParentListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customr_parent_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomrParentListviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // cus_recyclerview is checked before vp_information, so when both are absent the exception
    // names cus_recyclerview and the second lookup never runs.
    missingId: {
      id = R.id.cus_recyclerview;
      RecyclerView cusRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (cusRecyclerview == null) {
        break missingId;
      }

      id = R.id.vp_information;
      FrameLayout vpInformation = ViewBindings.findChildViewById(rootView, id);
      if (vpInformation == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here instead of returning a binding.
      return new CustomrParentListviewBinding((LinearLayout) rootView, cusRecyclerview,
          vpInformation);
    }
    // The ID left in id by the failed lookup is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
