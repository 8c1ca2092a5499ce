/*
 * Binds the base_item_picker_shift layout, which is a single TextView, so bind does no child
 * lookup. It only checks the root for null and casts it.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellarex.ibd.base.model.R;

public final class BaseItemPickerShiftBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as rootView, because bind passes the one cast view for both arguments.
   */
  @NonNull
  public final TextView pickerShiftText;

  private BaseItemPickerShiftBinding(@NonNull TextView rootView,
      @NonNull TextView pickerShiftText) {
    this.rootView = rootView;
    this.pickerShiftText = pickerShiftText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseItemPickerShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseItemPickerShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_item_picker_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseItemPickerShiftBinding bind(@NonNull View rootView) {
    // Needed because there is no lookup to fail; without it, a null root would cast to null and be
    // stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any view other than a TextView.
    TextView textView = (TextView) rootView;

    return new BaseItemPickerShiftBinding((TextView) rootView, textView);
  }
}
