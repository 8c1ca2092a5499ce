/*
 * Binds the commodity ticket detail layout: three text views, a Button, a ScrollView and a
 * FrameLayout under a LinearLayout root. bind searches for the six children in field order and
 * returns a binding only when all are found, raising a NullPointerException for the first missing
 * id. The two inflate overloads create the tree and pass it to bind, one always detached and one
 * optionally attached to a parent.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_commodity_ticket_info: a LinearLayout root with tvname, tvprice, tvpriceOld, button, scrollContainer, frameLayout.
 */
public final class CustomFragmentCommodityTicketInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvname;

  @NonNull
  public final TextView tvprice;

  /**
   * Named from R.id.tvprice_old: the underscore is dropped and the next letter upper-cased.
   */
  @NonNull
  public final TextView tvpriceOld;

  @NonNull
  public final Button button;

  /**
   * Looked up among the root's descendants, so this view and frameLayout may sit at any depth in
   * the layout.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final FrameLayout frameLayout;

  private CustomFragmentCommodityTicketInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvname, @NonNull TextView tvprice, @NonNull TextView tvpriceOld,
      @NonNull Button button, @NonNull ScrollView scrollContainer,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.tvname = tvname;
    this.tvprice = tvprice;
    this.tvpriceOld = tvpriceOld;
    this.button = button;
    this.scrollContainer = scrollContainer;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentCommodityTicketInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentCommodityTicketInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only; addView below attaches, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_fragment_commodity_ticket_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentCommodityTicketInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress, so if tvname and tvprice exist but tvprice_old does not,
    // the exception names tvprice_old and the three later views go unchecked.
    missingId: {
      id = R.id.tvname;
      TextView tvname = ViewBindings.findChildViewById(rootView, id);
      if (tvname == null) {
        break missingId;
      }

      id = R.id.tvprice;
      TextView tvprice = ViewBindings.findChildViewById(rootView, id);
      if (tvprice == null) {
        break missingId;
      }

      id = R.id.tvprice_old;
      TextView tvpriceOld = ViewBindings.findChildViewById(rootView, id);
      if (tvpriceOld == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // Reached only with all six views non-null; the root cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new CustomFragmentCommodityTicketInfoBinding((LinearLayout) rootView, tvname, tvprice,
          tvpriceOld, button, scrollContainer, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
