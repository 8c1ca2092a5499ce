/*
 * Binds a form whose root is a ConstraintLayout, holding two TextView fields, five EditText
 * inputs, a Group, a Button, a LinearLayout and a NumericalView. bind looks up the eleven children
 * in field order and builds the binding only if all exist; the first missing id is named in a
 * NullPointerException. Unlike the LinearLayout-rooted bindings, getRoot and the cast in bind use
 * ConstraintLayout, so the layout's root must be one.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.weidget.NumericalView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_contacts: a ConstraintLayout root with 11 child views.
 */
public final class CustomFragmentContactsBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout here, and getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moneyTv;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility to the views it references;
   * it is looked up like any other child and must live inside this root's tree.
   */
  @NonNull
  public final Group groupOrg;

  @NonNull
  public final EditText edOrg;

  @NonNull
  public final Button commitBtn;

  @NonNull
  public final EditText customerNameEdt;

  /**
   * telephoneTitleEdt1 and telephoneTitleEdt2 come from ids ending in 1 and 2; the digit stays and
   * only the underscores are removed.
   */
  @NonNull
  public final EditText telephoneTitleEdt1;

  @NonNull
  public final EditText telephoneTitleEdt2;

  @NonNull
  public final EditText remarkEdt;

  @NonNull
  public final LinearLayout rootAgreementLl;

  /**
   * Held as the project's NumericalView, so the view under R.id.contact_numerical_view must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NumericalView contactNumericalView;

  @NonNull
  public final TextView contactRemarkInputNum;

  private CustomFragmentContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moneyTv, @NonNull Group groupOrg, @NonNull EditText edOrg,
      @NonNull Button commitBtn, @NonNull EditText customerNameEdt,
      @NonNull EditText telephoneTitleEdt1, @NonNull EditText telephoneTitleEdt2,
      @NonNull EditText remarkEdt, @NonNull LinearLayout rootAgreementLl,
      @NonNull NumericalView contactNumericalView, @NonNull TextView contactRemarkInputNum) {
    this.rootView = rootView;
    this.moneyTv = moneyTv;
    this.groupOrg = groupOrg;
    this.edOrg = edOrg;
    this.commitBtn = commitBtn;
    this.customerNameEdt = customerNameEdt;
    this.telephoneTitleEdt1 = telephoneTitleEdt1;
    this.telephoneTitleEdt2 = telephoneTitleEdt2;
    this.remarkEdt = remarkEdt;
    this.rootAgreementLl = rootAgreementLl;
    this.contactNumericalView = contactNumericalView;
    this.contactRemarkInputNum = contactRemarkInputNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView attaches when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentContactsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so if money_tv is found but group_org is missing, the
    // message names group_org and the nine later ids are not tried.
    missingId: {
      id = R.id.money_tv;
      TextView moneyTv = ViewBindings.findChildViewById(rootView, id);
      if (moneyTv == null) {
        break missingId;
      }

      id = R.id.group_org;
      Group groupOrg = ViewBindings.findChildViewById(rootView, id);
      if (groupOrg == null) {
        break missingId;
      }

      id = R.id.ed_org;
      EditText edOrg = ViewBindings.findChildViewById(rootView, id);
      if (edOrg == null) {
        break missingId;
      }

      id = R.id.commit_btn;
      Button commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.customer_name_edt;
      EditText customerNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (customerNameEdt == null) {
        break missingId;
      }

      id = R.id.telephone_title_edt1;
      EditText telephoneTitleEdt1 = ViewBindings.findChildViewById(rootView, id);
      if (telephoneTitleEdt1 == null) {
        break missingId;
      }

      id = R.id.telephone_title_edt2;
      EditText telephoneTitleEdt2 = ViewBindings.findChildViewById(rootView, id);
      if (telephoneTitleEdt2 == null) {
        break missingId;
      }

      id = R.id.remark_edt;
      EditText remarkEdt = ViewBindings.findChildViewById(rootView, id);
      if (remarkEdt == null) {
        break missingId;
      }

      id = R.id.root_agreement_ll;
      LinearLayout rootAgreementLl = ViewBindings.findChildViewById(rootView, id);
      if (rootAgreementLl == null) {
        break missingId;
      }

      id = R.id.contact_numerical_view;
      NumericalView contactNumericalView = ViewBindings.findChildViewById(rootView, id);
      if (contactNumericalView == null) {
        break missingId;
      }

      id = R.id.contact_remark_input_num;
      TextView contactRemarkInputNum = ViewBindings.findChildViewById(rootView, id);
      if (contactRemarkInputNum == null) {
        break missingId;
      }

      // All eleven references are non-null here; the cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new CustomFragmentContactsBinding((ConstraintLayout) rootView, moneyTv, groupOrg,
          edOrg, commitBtn, customerNameEdt, telephoneTitleEdt1, telephoneTitleEdt2, remarkEdt,
          rootAgreementLl, contactNumericalView, contactRemarkInputNum);
    }
    // The resource name is in package:type/entry form, so the message ends like id/group_org.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
