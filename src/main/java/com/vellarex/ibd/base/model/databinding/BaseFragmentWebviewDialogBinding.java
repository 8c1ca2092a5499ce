/*
 * Binds the web view dialog layout: a title, two buttons, a divider view, and a FrameLayout that
 * hosts web content. inflate builds base_fragment_webview_dialog. bind checks five ids, button1
 * first and web_host_container last, before wrapping them with the ConstraintLayout root. The
 * first missing id is reported in the thrown exception.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;

public final class BaseFragmentWebviewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  /**
   * A plain View, so bind does not check the divider's widget class.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout webHostContainer;

  private BaseFragmentWebviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button1, @NonNull Button button2, @NonNull View divider2,
      @NonNull TextView title, @NonNull FrameLayout webHostContainer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.divider2 = divider2;
    this.title = title;
    this.webHostContainer = webHostContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentWebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentWebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; the explicit addView attaches on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.base_fragment_webview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentWebviewDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_host_container;
      FrameLayout webHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (webHostContainer == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other type throws ClassCastException.
      return new BaseFragmentWebviewDialogBinding((ConstraintLayout) rootView, button1, button2,
          divider2, title, webHostContainer);
    }
    // If only title is missing, button1, button2 and divider2 pass, id is left at R.id.title, and
    // the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
