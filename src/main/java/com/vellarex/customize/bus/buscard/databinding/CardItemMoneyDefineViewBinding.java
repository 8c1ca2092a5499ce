/*
 * Binds a layout whose root is itself a TextView, so no child lookup is done and both fields refer
 * to the same view object.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellarex.customize.bus.buscard.R;

public final class CardItemMoneyDefineViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvName;

  private CardItemMoneyDefineViewBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemMoneyDefineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemMoneyDefineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item_money_define_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemMoneyDefineViewBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView". There is no child id to
    // report, so the labelled missing-view path is not needed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView. tvName and getRoot()
    // return one instance, so a change made through either affects the same view.
    TextView tvName = (TextView) rootView;

    return new CardItemMoneyDefineViewBinding((TextView) rootView, tvName);
  }
}
