/*
 * Exposes the views of widget_activity_basic_function_intro: a back icon, a title, the intro
 * heading and body texts, and a next button. A view tree reaches bind either from the inflate
 * overloads or directly from a caller that inflated it elsewhere. bind yields a binding only when
 * all five IDs resolve under the root.
 */
package com.vellarex.ibd.model.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.model.widget.R;

/**
 * Binding for widget_activity_basic_function_intro: a LinearLayout root with ivBack, tvTitle, tvIntroTitle, tvIntroContent, btnNext.
 */
public final class WidgetActivityBasicFunctionIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvIntroTitle;

  @NonNull
  public final TextView tvIntroContent;

  @NonNull
  public final Button btnNext;

  /**
   * Reached only from bind, so no argument is ever null.
   */
  private WidgetActivityBasicFunctionIntroBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvIntroTitle,
      @NonNull TextView tvIntroContent, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvIntroTitle = tvIntroTitle;
    this.tvIntroContent = tvIntroContent;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetActivityBasicFunctionIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityBasicFunctionIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to inflate, since that would return parent; adding the root
    // afterwards keeps the layout root as bind's input. Passing attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_activity_basic_function_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityBasicFunctionIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of this block to the throw below; a successful pass returns
    // inside it. If tv_title were missing, iv_back is found, id becomes R.id.tv_title and the
    // exception names that ID.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_intro_title;
      TextView tvIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle == null) {
        break missingId;
      }

      id = R.id.tv_intro_content;
      TextView tvIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroContent == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new WidgetActivityBasicFunctionIntroBinding((LinearLayout) rootView, ivBack, tvTitle,
          tvIntroTitle, tvIntroContent, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
