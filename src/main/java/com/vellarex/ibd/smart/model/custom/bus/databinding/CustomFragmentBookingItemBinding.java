/*
 * Binds a LinearLayout-rooted layout holding two TextViews and an EditText into public final
 * fields. inflate creates the tree and passes it to bind. bind searches beneath the root for each
 * id and constructs the binding only when all three are found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_booking_item: a LinearLayout root with updataCarTitle, updataCarEditTextTips, updataCarImag.
 */
public final class CustomFragmentBookingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView updataCarTitle;

  /**
   * Typed as EditText, so the view under this id must be an EditText or a subclass; anything else
   * fails the lookup with ClassCastException.
   */
  @NonNull
  public final EditText updataCarEditTextTips;

  @NonNull
  public final TextView updataCarImag;

  /**
   * Reachable only through bind, which checks each view first.
   */
  private CustomFragmentBookingItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView updataCarTitle, @NonNull EditText updataCarEditTextTips,
      @NonNull TextView updataCarImag) {
    this.rootView = rootView;
    this.updataCarTitle = updataCarTitle;
    this.updataCarEditTextTips = updataCarEditTextTips;
    this.updataCarImag = updataCarImag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentBookingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentBookingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate so that root stays the inflated view; passing true would make
    // LayoutInflater return parent.
    View root = inflater.inflate(R.layout.custom_fragment_booking_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentBookingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in field order: title, edit text, then the last TextView. If only updata_car_imag
    // is missing, id equals R.id.updata_car_imag at the break.
    missingId: {
      id = R.id.updata_car_title;
      TextView updataCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (updataCarTitle == null) {
        break missingId;
      }

      id = R.id.updata_car_edit_text_tips;
      EditText updataCarEditTextTips = ViewBindings.findChildViewById(rootView, id);
      if (updataCarEditTextTips == null) {
        break missingId;
      }

      id = R.id.updata_car_imag;
      TextView updataCarImag = ViewBindings.findChildViewById(rootView, id);
      if (updataCarImag == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CustomFragmentBookingItemBinding((LinearLayout) rootView, updataCarTitle,
          updataCarEditTextTips, updataCarImag);
    }
    // Converts the remaining id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
