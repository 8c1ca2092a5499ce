/*
 * Binds the picker top bar, a FrameLayout holding cancel, OK and title texts. Both picker dialog
 * bindings reuse it by calling bind on their top_bar view. It can also stand alone through inflate
 * on base_dialog_picker_top_bar. bind requires all three texts and throws on the first absent one,
 * so a returned holder has every field set.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;

public final class BaseDialogPickerTopBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView pickerCancel;

  @NonNull
  public final TextView pickerOk;

  @NonNull
  public final TextView pickerTitle;

  private BaseDialogPickerTopBarBinding(@NonNull FrameLayout rootView,
      @NonNull TextView pickerCancel, @NonNull TextView pickerOk, @NonNull TextView pickerTitle) {
    this.rootView = rootView;
    this.pickerCancel = pickerCancel;
    this.pickerOk = pickerOk;
    this.pickerTitle = pickerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogPickerTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogPickerTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; the explicit addView attaches on request and needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.base_dialog_picker_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogPickerTopBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.picker_cancel;
      TextView pickerCancel = ViewBindings.findChildViewById(rootView, id);
      if (pickerCancel == null) {
        break missingId;
      }

      id = R.id.picker_ok;
      TextView pickerOk = ViewBindings.findChildViewById(rootView, id);
      if (pickerOk == null) {
        break missingId;
      }

      id = R.id.picker_title;
      TextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      // When reached through a dialog binding, rootView is the view found under top_bar, so that
      // view must itself be a FrameLayout or this cast throws ClassCastException.
      return new BaseDialogPickerTopBarBinding((FrameLayout) rootView, pickerCancel, pickerOk,
          pickerTitle);
    }
    // Checks run in the order cancel, OK, title. If picker_ok and picker_title are both missing,
    // the message ends in id/picker_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
