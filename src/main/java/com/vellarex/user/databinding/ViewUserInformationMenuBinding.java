/*
 * Binds the view_user_information_menu layout and exposes its LinearLayout root and its two
 * TextViews. Both inflate overloads end in bind(), so a binding is only ever built after both
 * child views are found. The one-argument inflate passes a null parent and no attach. bind() looks
 * up tv_start and then tv_end, and throws if either is absent.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for view_user_information_menu: a LinearLayout root with tvStart, tvEnd.
 */
public final class ViewUserInformationMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvEnd;

  private ViewUserInformationMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStart,
      @NonNull TextView tvEnd) {
    this.rootView = rootView;
    this.tvStart = tvStart;
    this.tvEnd = tvEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserInformationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserInformationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, even when a parent is given. The
    // parent only supplies layout params here, and attaching is done by the addView below. Passing
    // attachToParent true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.view_user_information_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserInformationMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it was
    // looking for. The exception message below therefore names the first view that is missing.
    missingId: {
      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout, so a root of any other type throws
      // ClassCastException here.
      return new ViewUserInformationMenuBinding((LinearLayout) rootView, tvStart, tvEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
