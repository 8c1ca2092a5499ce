/*
 * Binds fragment_user_info to eight typed fields: two TextViews, an ImageView, four RelativeLayout
 * rows and a Button. The inflate overloads create the tree and pass its root to bind, and bind may
 * also wrap a tree inflated elsewhere. bind checks each id in a set order and builds the binding
 * only when all are present, otherwise throwing with the first missing id's name. Instances hold
 * only final references.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for fragment_user_info: a LinearLayout root with 8 child views.
 */
public final class FragmentUserInfoBinding implements ViewBinding {
  /**
   * Read only through getRoot, which returns it as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView ivHead;

  /**
   * Four fields share the RelativeLayout type; only the ids in bind distinguish them.
   */
  @NonNull
  public final RelativeLayout rlItemLogout;

  @NonNull
  public final RelativeLayout rlItemHeadPortrait;

  @NonNull
  public final RelativeLayout rlItemNick;

  @NonNull
  public final RelativeLayout rlItemGender;

  @NonNull
  public final Button btnExitLogin;

  /**
   * Private; since bind is the sole caller, every argument has already passed a null check, and
   * same-typed arguments must stay in matching order.
   */
  private FragmentUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGender,
      @NonNull TextView tvNickName, @NonNull ImageView ivHead, @NonNull RelativeLayout rlItemLogout,
      @NonNull RelativeLayout rlItemHeadPortrait, @NonNull RelativeLayout rlItemNick,
      @NonNull RelativeLayout rlItemGender, @NonNull Button btnExitLogin) {
    this.rootView = rootView;
    this.tvGender = tvGender;
    this.tvNickName = tvNickName;
    this.ivHead = ivHead;
    this.rlItemLogout = rlItemLogout;
    this.rlItemHeadPortrait = rlItemHeadPortrait;
    this.rlItemNick = rlItemNick;
    this.rlItemGender = rlItemGender;
    this.btnExitLogin = btnExitLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot to the screen afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the result is the layout root; parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    // The manual addView requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup can break out of this block, leaving id equal to the id that returned null, for
    // the shared throw.
    missingId: {
      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // Fourth of eight lookups. If the layout lacked rl_item_logout, the first three succeed, id
      // becomes R.id.rl_item_logout, and the rest are skipped.
      id = R.id.rl_item_logout;
      RelativeLayout rlItemLogout = ViewBindings.findChildViewById(rootView, id);
      if (rlItemLogout == null) {
        break missingId;
      }

      id = R.id.rl_item_head_portrait;
      RelativeLayout rlItemHeadPortrait = ViewBindings.findChildViewById(rootView, id);
      if (rlItemHeadPortrait == null) {
        break missingId;
      }

      id = R.id.rl_item_nick;
      RelativeLayout rlItemNick = ViewBindings.findChildViewById(rootView, id);
      if (rlItemNick == null) {
        break missingId;
      }

      id = R.id.rl_item_gender;
      RelativeLayout rlItemGender = ViewBindings.findChildViewById(rootView, id);
      if (rlItemGender == null) {
        break missingId;
      }

      // Last check; a view under btn_exit_login that is not a Button fails on the inferred cast
      // rather than on the null check.
      id = R.id.btn_exit_login;
      Button btnExitLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnExitLogin == null) {
        break missingId;
      }

      // Only reached when all eight views were found; the cast requires the root to be a
      // LinearLayout.
      return new FragmentUserInfoBinding((LinearLayout) rootView, tvGender, tvNickName, ivHead,
          rlItemLogout, rlItemHeadPortrait, rlItemNick, rlItemGender, btnExitLogin);
    }
    // getResourceName supplies a readable id for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
