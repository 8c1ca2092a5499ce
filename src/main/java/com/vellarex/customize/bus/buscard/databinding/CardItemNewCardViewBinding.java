/*
 * Binds a card item whose ConstraintLayout root holds a required CheckBox, an ImageView and two
 * TextViews, and also exposes the root itself a second time as llRootView. Both inflate overloads
 * end in bind. bind searches for the four children in order and throws, naming the first missing
 * one. The root field is taken by a plain cast because findChildViewById searches only the views
 * below rootView, never rootView itself.
 */
package com.vellarex.customize.bus.buscard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.buscard.R;

public final class CardItemNewCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivCardImage;

  @NonNull
  public final ConstraintLayout llRootView;

  @NonNull
  public final TextView tvCardDesc;

  @NonNull
  public final TextView tvCardName;

  private CardItemNewCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox, @NonNull ImageView ivCardImage,
      @NonNull ConstraintLayout llRootView, @NonNull TextView tvCardDesc,
      @NonNull TextView tvCardName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivCardImage = ivCardImage;
    this.llRootView = llRootView;
    this.tvCardDesc = tvCardDesc;
    this.tvCardName = tvCardName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemNewCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout parameters are applied, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemNewCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Adding happens below, which fails on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_item_new_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemNewCardViewBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found when the block is left early.
    int id;
    missingId: {
      // The lookup order is checkbox, iv_card_image, tv_card_desc, then tv_card_name, and the
      // first one absent is the one reported.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_card_image;
      ImageView ivCardImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCardImage == null) {
        break missingId;
      }

      // No id is set for this step, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout llRootView = (ConstraintLayout) rootView;

      id = R.id.tv_card_desc;
      TextView tvCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDesc == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      // rootView and llRootView receive the same object, so getRoot() and llRootView always refer
      // to one view.
      return new CardItemNewCardViewBinding((ConstraintLayout) rootView, checkbox, ivCardImage,
          llRootView, tvCardDesc, tvCardName);
    }
    // id holds whichever of the four searched ids failed, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
