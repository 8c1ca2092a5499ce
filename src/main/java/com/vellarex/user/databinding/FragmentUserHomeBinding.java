/*
 * Collects the nine required child views of fragment_user_home into typed final fields, alongside
 * the LinearLayout root. An instance is created through bind, either called directly or reached
 * from an inflate overload after the layout is inflated. bind looks up each id in a fixed order
 * and throws on the first absent one, so a returned binding never holds a null view. Callers use
 * the fields to update and listen on the views, and getRoot to attach the whole layout.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for fragment_user_home: a LinearLayout root with 9 child views.
 */
public final class FragmentUserHomeBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several fields share the LinearLayout type, so each is told apart only by the id bind used to
   * find it.
   */
  @NonNull
  public final LinearLayout llIntegral;

  @NonNull
  public final TextView tvBtnLogin;

  @NonNull
  public final ImageView ivUserHeadPortrait;

  @NonNull
  public final TextView userIntegralNum;

  @NonNull
  public final RelativeLayout userIconRl;

  @NonNull
  public final TextView ivIntegralDescription;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  /**
   * Private; the parameter order must match the arguments bind passes, because many parameters
   * share a type, and a swap would still compile.
   */
  private FragmentUserHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llIntegral,
      @NonNull TextView tvBtnLogin, @NonNull ImageView ivUserHeadPortrait,
      @NonNull TextView userIntegralNum, @NonNull RelativeLayout userIconRl,
      @NonNull TextView ivIntegralDescription, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3) {
    this.rootView = rootView;
    this.llIntegral = llIntegral;
    this.tvBtnLogin = tvBtnLogin;
    this.ivUserHeadPortrait = ivUserHeadPortrait;
    this.userIntegralNum = userIntegralNum;
    this.userIconRl = userIconRl;
    this.ivIntegralDescription = ivIntegralDescription;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so layout params come only from the inflated layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root for bind, while parent still
    // informs the root's layout params.
    View root = inflater.inflate(R.layout.fragment_user_home, parent, false);
    // With the flag true, parent must be non-null; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first null; the label jumps to the throw below, with id naming that
    // view.
    missingId: {
      id = R.id.ll_integral;
      LinearLayout llIntegral = ViewBindings.findChildViewById(rootView, id);
      if (llIntegral == null) {
        break missingId;
      }

      id = R.id.tv_btn_login;
      TextView tvBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLogin == null) {
        break missingId;
      }

      id = R.id.iv_user_head_portrait;
      ImageView ivUserHeadPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeadPortrait == null) {
        break missingId;
      }

      id = R.id.user_integral_num;
      TextView userIntegralNum = ViewBindings.findChildViewById(rootView, id);
      if (userIntegralNum == null) {
        break missingId;
      }

      id = R.id.user_icon_rl;
      RelativeLayout userIconRl = ViewBindings.findChildViewById(rootView, id);
      if (userIconRl == null) {
        break missingId;
      }

      // Typed TextView despite its name, so the view under iv_integral_description must be a
      // TextView, or the inferred cast fails.
      id = R.id.iv_integral_description;
      TextView ivIntegralDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegralDescription == null) {
        break missingId;
      }

      // ll1, ll2 and ll3 are checked last. If only ll2 were missing, seven lookups would pass, and
      // the break would leave id set to R.id.ll2.
      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast requires a LinearLayout at the
      // layout's top.
      return new FragmentUserHomeBinding((LinearLayout) rootView, llIntegral, tvBtnLogin,
          ivUserHeadPortrait, userIntegralNum, userIconRl, ivIntegralDescription, ll1, ll2, ll3);
    }
    // Translates the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
