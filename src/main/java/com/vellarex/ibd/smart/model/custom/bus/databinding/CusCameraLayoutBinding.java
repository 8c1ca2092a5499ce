/*
 * Binds the three TextViews of cus_camera_layout to fields. inflate creates the layout, and bind
 * resolves xiangce, paizao and cancel in that order. The first one not found ends the search and
 * is named in a NullPointerException.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for cus_camera_layout: a LinearLayout root with xiangce, paizao, cancel.
 */
public final class CusCameraLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView xiangce;

  @NonNull
  public final TextView paizao;

  @NonNull
  public final TextView cancel;

  /**
   * Private: callers get instances from inflate or bind, which fill every field.
   */
  private CusCameraLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView xiangce,
      @NonNull TextView paizao, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.xiangce = xiangce;
    this.paizao = paizao;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), with no container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself, which bind expects. addView
    // below does the attaching instead.
    View root = inflater.inflate(R.layout.cus_camera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusCameraLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.xiangce;
      TextView xiangce = ViewBindings.findChildViewById(rootView, id);
      if (xiangce == null) {
        break missingId;
      }

      id = R.id.paizao;
      TextView paizao = ViewBindings.findChildViewById(rootView, id);
      if (paizao == null) {
        break missingId;
      }

      // Example: if xiangce and paizao resolve but cancel does not, the thrown message names the
      // cancel ID.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new CusCameraLayoutBinding((LinearLayout) rootView, xiangce, paizao, cancel);
    }
    // Reached only through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
