/*
 * Gives typed access to a LinearLayout-rooted layout with two Buttons and a NumberPicker. inflate
 * creates the tree and passes it to bind, which confirms btn_cancel, number_picker and btn_ok
 * exist, in that order, before building the binding. The binding only holds references and sets no
 * picker range or listeners.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_select_time_dialog: a LinearLayout root with btnCancel, numberPicker, btnOk.
 */
public final class CustomSelectTimeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final Button btnOk;

  /**
   * Private; bind calls it only after all three views are found, which is what lets every field be
   * non-null.
   */
  private CustomSelectTimeDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull NumberPicker numberPicker, @NonNull Button btnOk) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.numberPicker = numberPicker;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSelectTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSelectTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attachment under this method's control,
    // while parent still shapes the layout params.
    View root = inflater.inflate(R.layout.custom_select_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSelectTimeDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each search, so the code after the block knows which lookup failed.
    // A layout without number_picker yields a message ending in id/number_picker, and btn_ok is
    // never searched.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.number_picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      return new CustomSelectTimeDialogBinding((LinearLayout) rootView, btnCancel, numberPicker,
          btnOk);
    }
    // Reached only through a break; the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
