/*
 * Exposes the Material text input container and its edit field from one layout rooted in a
 * LinearLayout. The inflate overloads inflate the layout and delegate to bind. bind looks both
 * views up by id under the given root and throws a NullPointerException naming the first absent
 * one. getRoot hands back that same root for adding to a hierarchy.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vellarex.ibd.base.model.R;

/**
 * Binding for view_edittext: a LinearLayout root with textInputLayout, textInputEditText.
 */
public final class ViewEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputEditText textInputEditText;

  private ViewEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText textInputEditText) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
    this.textInputEditText = textInputEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root. The
    // explicit addView runs only when attachToParent is true, so parent must not be null then.
    View root = inflater.inflate(R.layout.view_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEdittextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The container is looked up before the edit field, so if both are absent the message names
    // the container; a root that is not a LinearLayout fails the cast on the return.
    missingId: {
      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      return new ViewEdittextBinding((LinearLayout) rootView, textInputLayout, textInputEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
