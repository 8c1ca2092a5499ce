/*
 * Wraps an inflated custom_fragment_order_info layout, whose LinearLayout root must contain a
 * FrameLayout with ID fl_ticket_info. The inflate overloads inflate the layout and pass the root
 * to bind, which finds that one child or throws a NullPointerException naming its ID.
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

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_order_info: a LinearLayout root with flTicketInfo.
 */
public final class CustomFragmentOrderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once built, since bind throws rather than construct without it.
   */
  @NonNull
  public final FrameLayout flTicketInfo;

  private CustomFragmentOrderInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTicketInfo) {
    this.rootView = rootView;
    this.flTicketInfo = flTicketInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching, if requested, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_order_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentOrderInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fl_ticket_info;
      // Only descendants of the root are searched, so a root that itself carries this ID would not
      // count.
      FrameLayout flTicketInfo = ViewBindings.findChildViewById(rootView, id);
      if (flTicketInfo == null) {
        break missingId;
      }

      return new CustomFragmentOrderInfoBinding((LinearLayout) rootView, flTicketInfo);
    }
    // fl_ticket_info is the only ID that can be missing here, so its full resource name always
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
