/*
 * Gives typed access to the title label, the editable content field and the clear icon of one
 * layout whose root is a LinearLayout. Either inflate overload inflates the layout and passes the
 * root to bind. bind resolves the three children in the order title, content, clear. It returns
 * the binding only when all three are found; otherwise it throws with the resource name of the
 * first one missing.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;

/**
 * Binding for view_can_clear_textview: a LinearLayout root with tvTitle, etContent, ivClear.
 */
public final class ViewCanClearTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivClear;

  private ViewCanClearTextviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull EditText etContent, @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.etContent = etContent;
    this.ivClear = ivClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCanClearTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCanClearTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_can_clear_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCanClearTextviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup. So when, say, the title is found but the content field
    // is not, the break leaves the content id for the error message.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      return new ViewCanClearTextviewBinding((LinearLayout) rootView, tvTitle, etContent, ivClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
