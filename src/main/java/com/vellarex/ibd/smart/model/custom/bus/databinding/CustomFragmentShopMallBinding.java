/*
 * Inflates or wraps the custom_fragment_shop_mall layout and exposes its LinearLayout root, the
 * shopping-cart FloatingActionButton and the flInfo FrameLayout as final fields. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor. Every instance
 * therefore holds non-null references found under a single root.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_shop_mall: a LinearLayout root with fabShoppingCart, flInfo.
 */
public final class CustomFragmentShopMallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fabShoppingCart;

  @NonNull
  public final FrameLayout flInfo;

  private CustomFragmentShopMallBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fabShoppingCart, @NonNull FrameLayout flInfo) {
    this.rootView = rootView;
    this.fabShoppingCart = fabShoppingCart;
    this.flInfo = flInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentShopMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentShopMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from
    // parent without adding the view. Attaching, when requested, happens on the next line, so
    // attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.custom_fragment_shop_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentShopMallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup assigns id before it searches, so on a break id still holds the ID that was not
    // found. For example, a layout with fab_shopping_cart but no fl_info leaves id at
    // R.id.fl_info, and the message names fl_info.
    missingId: {
      id = R.id.fab_shopping_cart;
      FloatingActionButton fabShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (fabShoppingCart == null) {
        break missingId;
      }

      id = R.id.fl_info;
      FrameLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new CustomFragmentShopMallBinding((LinearLayout) rootView, fabShoppingCart, flInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
