/*
 * Holds typed references to left_icon, view_icon_btn_title_tv and vLine of http_item_list_menu
 * under a LinearLayout root. bind looks the ids up in that order and throws on the first one
 * absent, naming it.
 */
package com.vellarex.customize.bus.http.databinding;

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

import com.vellarex.customize.bus.http.R;

/**
 * Binding for http_item_list_menu: a LinearLayout root with leftIcon, viewIconBtnTitleTv, vLine.
 */
public final class HttpItemListMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView viewIconBtnTitleTv;

  /**
   * Typed as plain View, so any widget with id vLine binds without a cast failure.
   */
  @NonNull
  public final View vLine;

  private HttpItemListMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
      @NonNull TextView viewIconBtnTitleTv, @NonNull View vLine) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.viewIconBtnTitleTv = viewIconBtnTitleTv;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HttpItemListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HttpItemListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, then added by hand; attachToParent true requires a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.http_item_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HttpItemListMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // If the view with id left_icon is not an ImageView, this assignment throws
      // ClassCastException instead of breaking to missingId.
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.view_icon_btn_title_tv;
      TextView viewIconBtnTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (viewIconBtnTitleTv == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the bound root is not a LinearLayout.
      return new HttpItemListMenuBinding((LinearLayout) rootView, leftIcon, viewIconBtnTitleTv,
          vLine);
    }
    // getResourceName gives the full package:id/name form, for example the name of
    // view_icon_btn_title_tv when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
