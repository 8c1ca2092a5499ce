/*
 * Holds typed references to ll, ivIcon and name of http_item_grid_5 under a LinearLayout root.
 * bind finds them in that order and throws on the first absent one, reporting its resource name.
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
 * Binding for http_item_grid_5: a LinearLayout root with ll, ivIcon, name.
 */
public final class HttpItemGrid5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout child found by id; it is never the root itself, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView name;

  private HttpItemGrid5Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull ImageView ivIcon, @NonNull TextView name) {
    this.rootView = rootView;
    this.ll = ll;
    this.ivIcon = ivIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HttpItemGrid5Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HttpItemGrid5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.http_item_grid_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HttpItemGrid5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order matters for the message: with ll present but ivIcon and name both absent, id holds
    // ivIcon when the break happens, so only ivIcon is reported.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; the cast throws ClassCastException otherwise.
      return new HttpItemGrid5Binding((LinearLayout) rootView, ll, ivIcon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
