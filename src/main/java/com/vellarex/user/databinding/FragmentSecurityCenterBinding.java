/*
 * Binds the fragment_security_center layout to nine typed fields: six RelativeLayout rows and
 * three subtitle TextViews. Callers either inflate the layout through one of the two inflate
 * overloads or hand an existing tree to bind. Both routes end in bind, which resolves every id in
 * a fixed order and constructs the binding only after all nine are found. The constructor and bind
 * therefore share one invariant: a binding never holds a null view.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for fragment_security_center: a LinearLayout root with 9 child views.
 */
public final class FragmentSecurityCenterBinding implements ViewBinding {
  /**
   * Private so that the interface method getRoot is the only way to read it; the type is
   * LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubtitleCertification;

  /**
   * Typed as RelativeLayout; bind's generic lookup infers this type, so a different view class
   * under rl_item_w_x_auth fails with ClassCastException rather than a missing-id error.
   */
  @NonNull
  public final RelativeLayout rlItemWXAuth;

  @NonNull
  public final RelativeLayout rlItemAliAuth;

  @NonNull
  public final RelativeLayout rlItemCertification;

  @NonNull
  public final RelativeLayout rlProtocol;

  @NonNull
  public final RelativeLayout rlLogoutService;

  @NonNull
  public final RelativeLayout rlItemModifyPassword;

  @NonNull
  public final TextView tvSubtitleAliAuth;

  @NonNull
  public final TextView tvSubtitleWXAuth;

  /**
   * Private; bind is the only caller, and it passes arguments in the field order, which differs
   * from nothing but must match the parameter order exactly, since several parameters share a
   * type.
   */
  private FragmentSecurityCenterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSubtitleCertification, @NonNull RelativeLayout rlItemWXAuth,
      @NonNull RelativeLayout rlItemAliAuth, @NonNull RelativeLayout rlItemCertification,
      @NonNull RelativeLayout rlProtocol, @NonNull RelativeLayout rlLogoutService,
      @NonNull RelativeLayout rlItemModifyPassword, @NonNull TextView tvSubtitleAliAuth,
      @NonNull TextView tvSubtitleWXAuth) {
    this.rootView = rootView;
    this.tvSubtitleCertification = tvSubtitleCertification;
    this.rlItemWXAuth = rlItemWXAuth;
    this.rlItemAliAuth = rlItemAliAuth;
    this.rlItemCertification = rlItemCertification;
    this.rlProtocol = rlProtocol;
    this.rlLogoutService = rlLogoutService;
    this.rlItemModifyPassword = rlItemModifyPassword;
    this.tvSubtitleAliAuth = tvSubtitleAliAuth;
    this.tvSubtitleWXAuth = tvSubtitleWXAuth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller must add getRoot to a hierarchy to
    // display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root; the parent argument only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_security_center, parent, false);
    // Attaching by hand after inflating means a true flag with a null parent fails in addView with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All nine lookups sit inside this labeled block so that any null result can exit with a
    // single break, sharing one throw at the end.
    missingId: {
      id = R.id.tv_subtitle_certification;
      TextView tvSubtitleCertification = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleCertification == null) {
        break missingId;
      }

      // The lookup order follows this sequence of id assignments, not the field order, and
      // determines which id is reported when several are absent.
      id = R.id.rl_item_w_x_auth;
      RelativeLayout rlItemWXAuth = ViewBindings.findChildViewById(rootView, id);
      if (rlItemWXAuth == null) {
        break missingId;
      }

      id = R.id.rl_item_ali_auth;
      RelativeLayout rlItemAliAuth = ViewBindings.findChildViewById(rootView, id);
      if (rlItemAliAuth == null) {
        break missingId;
      }

      id = R.id.rl_item_certification;
      RelativeLayout rlItemCertification = ViewBindings.findChildViewById(rootView, id);
      if (rlItemCertification == null) {
        break missingId;
      }

      id = R.id.rl_protocol;
      RelativeLayout rlProtocol = ViewBindings.findChildViewById(rootView, id);
      if (rlProtocol == null) {
        break missingId;
      }

      id = R.id.rl_logout_service;
      RelativeLayout rlLogoutService = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoutService == null) {
        break missingId;
      }

      // Seventh of nine checks. If both rl_item_modify_password and tv_subtitle_w_x_auth were
      // absent, the break happens here, and only rl_item_modify_password is named in the
      // exception.
      id = R.id.rl_item_modify_password;
      RelativeLayout rlItemModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlItemModifyPassword == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_ali_auth;
      TextView tvSubtitleAliAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleAliAuth == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_w_x_auth;
      TextView tvSubtitleWXAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleWXAuth == null) {
        break missingId;
      }

      // Constructed only after every lookup has returned non-null; the root cast requires a
      // LinearLayout at the top of the layout.
      return new FragmentSecurityCenterBinding((LinearLayout) rootView, tvSubtitleCertification,
          rlItemWXAuth, rlItemAliAuth, rlItemCertification, rlProtocol, rlLogoutService,
          rlItemModifyPassword, tvSubtitleAliAuth, tvSubtitleWXAuth);
    }
    // Converts the failing numeric id to its resource name so the message identifies the view; the
    // exception type is NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
