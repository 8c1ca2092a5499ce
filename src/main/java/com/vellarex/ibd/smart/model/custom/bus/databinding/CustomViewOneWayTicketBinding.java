/*
 * Binds a LinearLayout-rooted layout holding twelve TextViews, one Button and one ImageView to
 * public final fields. The inflate overloads build the view tree from the layout resource and hand
 * its root to bind. bind checks all fourteen ids in declaration order and calls the private
 * constructor only when every one is present. Since construction follows the last check, each
 * field is non-null for the binding's lifetime, and the binding sets no text, images or listeners.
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

/**
 * Binding for custom_view_one_way_ticket: a LinearLayout root with 14 child views.
 */
public final class CustomViewOneWayTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view at tv_ticket_notice_server_layout must be a TextView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvTicketNoticeServerLayout;

  @NonNull
  public final TextView tvTicketTypeTag;

  @NonNull
  public final TextView tvTicketNum;

  @NonNull
  public final TextView tvTicketName;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvTicketShiftDisplay;

  @NonNull
  public final Button btn;

  @NonNull
  public final TextView tvTicketUserInfo;

  @NonNull
  public final TextView tvTicketNoticeServerName;

  @NonNull
  public final TextView tvTicketNoticeServerContent;

  @NonNull
  public final TextView tvTicketNoticeServerPrice;

  @NonNull
  public final ImageView ivTicketStatusIcon;

  @NonNull
  public final TextView tvBaseLineFirstName;

  @NonNull
  public final TextView tvBaseLineLastName;

  /**
   * Private, with fourteen view parameters plus the root; bind is its only caller and passes the
   * views in the order they were looked up.
   */
  private CustomViewOneWayTicketBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTicketNoticeServerLayout, @NonNull TextView tvTicketTypeTag,
      @NonNull TextView tvTicketNum, @NonNull TextView tvTicketName, @NonNull TextView tvLineName,
      @NonNull TextView tvTicketShiftDisplay, @NonNull Button btn,
      @NonNull TextView tvTicketUserInfo, @NonNull TextView tvTicketNoticeServerName,
      @NonNull TextView tvTicketNoticeServerContent, @NonNull TextView tvTicketNoticeServerPrice,
      @NonNull ImageView ivTicketStatusIcon, @NonNull TextView tvBaseLineFirstName,
      @NonNull TextView tvBaseLineLastName) {
    this.rootView = rootView;
    this.tvTicketNoticeServerLayout = tvTicketNoticeServerLayout;
    this.tvTicketTypeTag = tvTicketTypeTag;
    this.tvTicketNum = tvTicketNum;
    this.tvTicketName = tvTicketName;
    this.tvLineName = tvLineName;
    this.tvTicketShiftDisplay = tvTicketShiftDisplay;
    this.btn = btn;
    this.tvTicketUserInfo = tvTicketUserInfo;
    this.tvTicketNoticeServerName = tvTicketNoticeServerName;
    this.tvTicketNoticeServerContent = tvTicketNoticeServerContent;
    this.tvTicketNoticeServerPrice = tvTicketNoticeServerPrice;
    this.ivTicketStatusIcon = ivTicketStatusIcon;
    this.tvBaseLineFirstName = tvBaseLineFirstName;
    this.tvBaseLineLastName = tvBaseLineLastName;
  }

  /**
   * Returns the root passed to bind, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewOneWayTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root's layout attributes are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewOneWayTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attachment is done
    // by addView below.
    View root = inflater.inflate(R.layout.custom_view_one_way_ticket, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewOneWayTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Fourteen lookups share the single exit of this block, and each writes id before searching,
    // so a break leaves id on the first missing view. A root missing tv_ticket_user_info finds the
    // first seven views, fails on the eighth, skips the remaining six, and reports
    // tv_ticket_user_info.
    missingId: {
      id = R.id.tv_ticket_notice_server_layout;
      // Each found view is cast to its local's declared type, so a view with this id that is not a
      // TextView fails with ClassCastException rather than reaching the null check.
      TextView tvTicketNoticeServerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNoticeServerLayout == null) {
        break missingId;
      }

      id = R.id.tv_ticket_type_tag;
      TextView tvTicketTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTypeTag == null) {
        break missingId;
      }

      id = R.id.tv_ticket_num;
      TextView tvTicketNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNum == null) {
        break missingId;
      }

      id = R.id.tv_ticket_name;
      TextView tvTicketName = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketName == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_ticket_shift_display;
      TextView tvTicketShiftDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketShiftDisplay == null) {
        break missingId;
      }

      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.tv_ticket_user_info;
      TextView tvTicketUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_ticket_notice_server_name;
      TextView tvTicketNoticeServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNoticeServerName == null) {
        break missingId;
      }

      id = R.id.tv_ticket_notice_server_content;
      TextView tvTicketNoticeServerContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNoticeServerContent == null) {
        break missingId;
      }

      id = R.id.tv_ticket_notice_server_price;
      TextView tvTicketNoticeServerPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNoticeServerPrice == null) {
        break missingId;
      }

      // The only ImageView in the layout; its absence stops the scan just as a missing TextView
      // does.
      id = R.id.iv_ticket_status_icon;
      ImageView ivTicketStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_base_line_first_name;
      TextView tvBaseLineFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLineFirstName == null) {
        break missingId;
      }

      id = R.id.tv_base_line_last_name;
      TextView tvBaseLineLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseLineLastName == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast throws ClassCastException
      // unless the root is a LinearLayout.
      return new CustomViewOneWayTicketBinding((LinearLayout) rootView, tvTicketNoticeServerLayout,
          tvTicketTypeTag, tvTicketNum, tvTicketName, tvLineName, tvTicketShiftDisplay, btn,
          tvTicketUserInfo, tvTicketNoticeServerName, tvTicketNoticeServerContent,
          tvTicketNoticeServerPrice, ivTicketStatusIcon, tvBaseLineFirstName, tvBaseLineLastName);
    }
    // The numeric id is converted back to its resource name, in the form package:id/entry, so the
    // exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means a caller never receives a binding with some views absent; a layout lacking
    // any of the fourteen ids cannot be bound with this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
