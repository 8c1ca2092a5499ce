/*
 * Binds the two ConstraintLayouts and the EditText of cus_dialog_ticket_noticeserver. inflate
 * builds the layout unattached, adds it to parent when attachToParent is true, and passes the root
 * to bind. bind looks up the three IDs in field order. It either returns a holder with all of them
 * or throws a NullPointerException naming the first absent ID.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for cus_dialog_ticket_noticeserver: a LinearLayout root with conDialogDefultNegative, conDialogDefultPositive, editTextPhone.
 */
public final class CusDialogTicketNoticeserverBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout conDialogDefultNegative;

  @NonNull
  public final ConstraintLayout conDialogDefultPositive;

  @NonNull
  public final EditText editTextPhone;

  /**
   * Private: bind is the only caller, after all three lookups succeed.
   */
  private CusDialogTicketNoticeserverBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout conDialogDefultNegative,
      @NonNull ConstraintLayout conDialogDefultPositive, @NonNull EditText editTextPhone) {
    this.rootView = rootView;
    this.conDialogDefultNegative = conDialogDefultNegative;
    this.conDialogDefultPositive = conDialogDefultPositive;
    this.editTextPhone = editTextPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusDialogTicketNoticeserverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusDialogTicketNoticeserverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root rather than parent.
    View root = inflater.inflate(R.layout.cus_dialog_ticket_noticeserver, parent, false);
    // Requires a non-null parent here, despite the @Nullable parameter.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusDialogTicketNoticeserverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: any failed lookup breaks out and skips the return, with id still set to the
    // ID just searched.
    missingId: {
      id = R.id.con_dialog_defult_negative;
      ConstraintLayout conDialogDefultNegative = ViewBindings.findChildViewById(rootView, id);
      if (conDialogDefultNegative == null) {
        break missingId;
      }

      id = R.id.con_dialog_defult_positive;
      ConstraintLayout conDialogDefultPositive = ViewBindings.findChildViewById(rootView, id);
      if (conDialogDefultPositive == null) {
        break missingId;
      }

      id = R.id.edit_text_phone;
      EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      return new CusDialogTicketNoticeserverBinding((LinearLayout) rootView,
          conDialogDefultNegative, conDialogDefultPositive, editTextPhone);
    }
    // The resource name, in package:type/entry form, makes the message readable where the raw
    // integer ID would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
