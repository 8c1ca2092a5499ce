/*
 * Binds the seven child views of fragment_order_details under a LinearLayout root: three
 * TextViews, two ImageViews, a UserTicketView from this module and a Button. inflate builds the
 * tree and hands its root to bind, which returns a binding only when every ID resolves and
 * otherwise throws naming the first absent view. Callers then set content on these views through
 * the public fields.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;
import com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1.UserTicketView;

/**
 * Binding for fragment_order_details: a LinearLayout root with 7 child views.
 */
public final class FragmentOrderDetailsBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserTrip;

  @NonNull
  public final TextView tvTicketCut;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvBackTicket;

  /**
   * findChildViewById is generic and takes its return type from this declaration, so a view with
   * ID view_ticket of another class fails with ClassCastException at the assignment in bind, not
   * with the missing-ID exception.
   */
  @NonNull
  public final UserTicketView viewTicket;

  @NonNull
  public final ImageView tvPassengerPhoto;

  @NonNull
  public final Button refresh;

  /**
   * Private; only bind constructs instances, after all seven lookups succeed.
   */
  private FragmentOrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserTrip,
      @NonNull TextView tvTicketCut, @NonNull ImageView ivQrCode, @NonNull TextView tvBackTicket,
      @NonNull UserTicketView viewTicket, @NonNull ImageView tvPassengerPhoto,
      @NonNull Button refresh) {
    this.rootView = rootView;
    this.tvUserTrip = tvUserTrip;
    this.tvTicketCut = tvTicketCut;
    this.ivQrCode = ivQrCode;
    this.tvBackTicket = tvBackTicket;
    this.viewTicket = viewTicket;
    this.tvPassengerPhoto = tvPassengerPhoto;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout parameters.
   */
  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied by hand with addView after inflating, so parent must be non-null
   * when it is true.
   */
  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go from tv_user_trip to refresh in declaration order. Example: if only refresh is
    // absent, the six earlier lookups succeed, the seventh fails, and the exception names refresh.
    missingId: {
      id = R.id.tv_user_trip;
      TextView tvUserTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTrip == null) {
        break missingId;
      }

      id = R.id.tv_ticket_cut;
      TextView tvTicketCut = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketCut == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_back_ticket;
      TextView tvBackTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvBackTicket == null) {
        break missingId;
      }

      id = R.id.view_ticket;
      UserTicketView viewTicket = ViewBindings.findChildViewById(rootView, id);
      if (viewTicket == null) {
        break missingId;
      }

      id = R.id.tv_passenger_photo;
      ImageView tvPassengerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPassengerPhoto == null) {
        break missingId;
      }

      id = R.id.refresh;
      Button refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FragmentOrderDetailsBinding((LinearLayout) rootView, tvUserTrip, tvTicketCut,
          ivQrCode, tvBackTicket, viewTicket, tvPassengerPhoto, refresh);
    }
    // Resolves the ID of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
