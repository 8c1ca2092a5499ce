/*
 * Wraps the cus_recycle layout so callers reach its root LinearLayout and its RecyclerView through
 * typed fields. Both inflate overloads build the view tree and pass it to bind, which resolves the
 * one child and creates the instance. bind also works on a tree inflated elsewhere. All fields are
 * final, so each instance stays tied to the tree it was built from.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for cus_recycle: a LinearLayout root with cusRecyclerview.
 */
public final class CusRecycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cusRecyclerview;

  private CusRecycleBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cusRecyclerview) {
    this.rootView = rootView;
    this.cusRecyclerview = cusRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself, while parent still
    // supplies its layout params. With true the inflater would return parent, and bind would look
    // up the child in the wrong tree.
    View root = inflater.inflate(R.layout.cus_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusRecycleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cus_recyclerview;
      RecyclerView cusRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (cusRecyclerview == null) {
        break missingId;
      }

      return new CusRecycleBinding((LinearLayout) rootView, cusRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
