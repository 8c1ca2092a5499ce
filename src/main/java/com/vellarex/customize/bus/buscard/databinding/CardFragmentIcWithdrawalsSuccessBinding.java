/*
 * Wraps the success layout, whose LinearLayout root holds one required Button, in a typed holder
 * so callers read a field instead of searching the view tree. Both inflate overloads end in bind,
 * and bind can also be called on a view that was inflated elsewhere; it either returns a holder
 * with the button set or throws, naming the view it could not find.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;

public final class CardFragmentIcWithdrawalsSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  private CardFragmentIcWithdrawalsSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFragmentIcWithdrawalsSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and the caller must add
    // it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFragmentIcWithdrawalsSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout parameters from it, while false defers attaching to
    // the check below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_fragment_ic_withdrawals_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFragmentIcWithdrawalsSuccessBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found when the block is left early.
    int id;
    // A break skips the return, so control falls to the throw below with id still naming the view
    // that was not found.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new CardFragmentIcWithdrawalsSuccessBinding((LinearLayout) rootView, button);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
