/*
 * Wraps the base_view_numerical layout, reaching a count field and reduce and add images through
 * typed fields. bind() looks up reduce_num, et_count and iv_add_num in that order. It returns a
 * binding only when all three exist, and otherwise throws naming the first one not found.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;

/**
 * Binding for base_view_numerical: a LinearLayout root with reduceNum, etCount, ivAddNum.
 */
public final class BaseViewNumericalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reduceNum;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final ImageView ivAddNum;

  /**
   * Private so every instance has passed bind()'s null checks.
   */
  private BaseViewNumericalBinding(@NonNull LinearLayout rootView, @NonNull ImageView reduceNum,
      @NonNull EditText etCount, @NonNull ImageView ivAddNum) {
    this.rootView = rootView;
    this.reduceNum = reduceNum;
    this.etCount = etCount;
    this.ivAddNum = ivAddNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewNumericalBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewNumericalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root. It is added to parent
    // afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.base_view_numerical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewNumericalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: with et_count absent, reduce_num is found, then the next break leaves id at
    // R.id.et_count and the message names it.
    missingId: {
      id = R.id.reduce_num;
      ImageView reduceNum = ViewBindings.findChildViewById(rootView, id);
      if (reduceNum == null) {
        break missingId;
      }

      id = R.id.et_count;
      EditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.iv_add_num;
      ImageView ivAddNum = ViewBindings.findChildViewById(rootView, id);
      if (ivAddNum == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BaseViewNumericalBinding((LinearLayout) rootView, reduceNum, etCount, ivAddNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
