/*
 * Provides typed handles for the user_fragment_login layout: two image views, a ViewPager, a
 * TabLayout and two text views under a LinearLayout root. inflate produces the view tree, and bind
 * checks all six ids in a fixed order, stopping at the first one that is absent and throwing with
 * its resource name. Every field is final and is filled only by a successful bind, so code using
 * an instance can read any field without null checks. The ViewPager and TabLayout are only held
 * here; nothing in this class links them together.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vellarex.user.R;

/**
 * Binding for user_fragment_login: a LinearLayout root with 6 child views.
 */
public final class UserFragmentLoginBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the passed view to it; getRoot returns this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ViewPager loginViewPager;

  @NonNull
  public final TabLayout tripTopLoginTab;

  @NonNull
  public final TextView itemLoginStatus;

  @NonNull
  public final TextView itemRegisterStatus;

  private UserFragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView6,
      @NonNull ImageView ivClose, @NonNull ViewPager loginViewPager,
      @NonNull TabLayout tripTopLoginTab, @NonNull TextView itemLoginStatus,
      @NonNull TextView itemRegisterStatus) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.ivClose = ivClose;
    this.loginViewPager = loginViewPager;
    this.tripTopLoginTab = tripTopLoginTab;
    this.itemLoginStatus = itemLoginStatus;
    this.itemRegisterStatus = itemRegisterStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes can be resolved against it, while the
    // false flag leaves attaching to the check below.
    View root = inflater.inflate(R.layout.user_fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Worked case: if image_view6 and ivClose exist but login_view_pager does not, the third break
    // fires with id equal to R.id.login_view_pager, the remaining three ids are never looked up,
    // and the exception names login_view_pager.
    missingId: {
      id = R.id.image_view6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.login_view_pager;
      ViewPager loginViewPager = ViewBindings.findChildViewById(rootView, id);
      if (loginViewPager == null) {
        break missingId;
      }

      id = R.id.trip_top_login_tab;
      TabLayout tripTopLoginTab = ViewBindings.findChildViewById(rootView, id);
      if (tripTopLoginTab == null) {
        break missingId;
      }

      id = R.id.item_login_status;
      TextView itemLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemLoginStatus == null) {
        break missingId;
      }

      id = R.id.item_register_status;
      TextView itemRegisterStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemRegisterStatus == null) {
        break missingId;
      }

      return new UserFragmentLoginBinding((LinearLayout) rootView, imageView6, ivClose,
          loginViewPager, tripTopLoginTab, itemLoginStatus, itemRegisterStatus);
    }
    // Resolving the name needs rootView's Resources, and this runs only on the failure path after
    // a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
