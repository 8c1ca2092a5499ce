/*
 * Binds the unsubscribe-card layout, whose ConstraintLayout root holds a Button, a CheckBox and a
 * FrameLayout, all of them required. Both inflate overloads funnel into bind. bind searches for
 * the views in a fixed order and either returns a holder with all three final fields set or
 * throws, naming the first view that is absent. Keeping the views in fields spares callers
 * repeated lookups.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;

public final class CardFragmentUnsubcribeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final FrameLayout frameLayout;

  private CardFragmentUnsubcribeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull CheckBox checkBox, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFragmentUnsubcribeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container, and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFragmentUnsubcribeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching, then calling addView, still lets the root get
    // layout parameters from parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_fragment_unsubcribe_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFragmentUnsubcribeCardBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found when the block is left early.
    int id;
    missingId: {
      // The lookups run button, then checkBox, then frameLayout. If several are missing, only the
      // first in this order is reported, because id is reassigned just before each search and the
      // block is left at the first failure.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, rather
      // than taking the missing-view path.
      return new CardFragmentUnsubcribeCardBinding((ConstraintLayout) rootView, button, checkBox,
          frameLayout);
    }
    // The resource name makes the error readable, for example reporting the checkBox id by name
    // instead of as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
