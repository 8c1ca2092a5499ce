/*
 * Binds a dialog input layout: a FrameLayout root holding a Material TextInputLayout and a
 * TextInputEditText, both required. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds the two views in order, returning a holder with both set or throwing with the
 * name of the first one missing.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CardViewDialogEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputEditText textView;

  private CardViewDialogEditTextBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText textView) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewDialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout parameters and is left for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewDialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters, while attaching is done by the explicit addView below. A
    // true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.card_view_dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewDialogEditTextBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found when the block is left early.
    int id;
    missingId: {
      // findChildViewById searches all views below the root. The edit text is therefore found even
      // if it sits inside the TextInputLayout rather than directly under the FrameLayout.
      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // This lookup runs only after text_input_layout was found, so a failure here reports
      // textView.
      id = R.id.textView;
      TextInputEditText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new CardViewDialogEditTextBinding((FrameLayout) rootView, textInputLayout, textView);
    }
    // getResourceName gives the missing view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
