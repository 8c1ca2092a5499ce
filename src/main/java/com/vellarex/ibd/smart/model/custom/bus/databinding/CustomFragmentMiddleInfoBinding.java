/*
 * Binds custom_fragment_middle_info, a LinearLayout root with three LinearLayouts, five TextViews,
 * an ImageView and a Button, ten child views in total. Control runs from either inflate overload
 * into bind, which resolves all ten ids against the root and builds the binding only if each one
 * resolves. A binding never holds a null view; any absent id ends in a NullPointerException naming
 * that id instead.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_middle_info: a LinearLayout root with 10 child views.
 */
public final class CustomFragmentMiddleInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGrade;

  @NonNull
  public final LinearLayout llClass;

  @NonNull
  public final LinearLayout customNameLl;

  @NonNull
  public final TextView tvMiddleInfoGrade;

  @NonNull
  public final TextView tvMiddleInfoClass;

  @NonNull
  public final ImageView ivAddPhoto;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView telephoneTv;

  @NonNull
  public final TextView tvMiddleInfoAddress;

  @NonNull
  public final TextView customNameTv;

  private CustomFragmentMiddleInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGrade, @NonNull LinearLayout llClass,
      @NonNull LinearLayout customNameLl, @NonNull TextView tvMiddleInfoGrade,
      @NonNull TextView tvMiddleInfoClass, @NonNull ImageView ivAddPhoto, @NonNull Button nextBtn,
      @NonNull TextView telephoneTv, @NonNull TextView tvMiddleInfoAddress,
      @NonNull TextView customNameTv) {
    this.rootView = rootView;
    this.llGrade = llGrade;
    this.llClass = llClass;
    this.customNameLl = customNameLl;
    this.tvMiddleInfoGrade = tvMiddleInfoGrade;
    this.tvMiddleInfoClass = tvMiddleInfoClass;
    this.ivAddPhoto = ivAddPhoto;
    this.nextBtn = nextBtn;
    this.telephoneTv = telephoneTv;
    this.tvMiddleInfoAddress = tvMiddleInfoAddress;
    this.customNameTv = customNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentMiddleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentMiddleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the separate addView below does the attaching,
    // so attachToParent true also needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_middle_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentMiddleInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labeled block gives every lookup one shared exit: break leaves the block with id still
    // set, skipping the return.
    missingId: {
      id = R.id.ll_grade;
      LinearLayout llGrade = ViewBindings.findChildViewById(rootView, id);
      if (llGrade == null) {
        break missingId;
      }

      id = R.id.ll_class;
      LinearLayout llClass = ViewBindings.findChildViewById(rootView, id);
      if (llClass == null) {
        break missingId;
      }

      id = R.id.custom_name_ll;
      LinearLayout customNameLl = ViewBindings.findChildViewById(rootView, id);
      if (customNameLl == null) {
        break missingId;
      }

      id = R.id.tv_middle_info_grade;
      TextView tvMiddleInfoGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleInfoGrade == null) {
        break missingId;
      }

      id = R.id.tv_middle_info_class;
      TextView tvMiddleInfoClass = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleInfoClass == null) {
        break missingId;
      }

      id = R.id.iv_add_photo;
      ImageView ivAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoto == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so with both next_btn and telephone_tv absent only
      // next_btn is reported.
      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.telephone_tv;
      TextView telephoneTv = ViewBindings.findChildViewById(rootView, id);
      if (telephoneTv == null) {
        break missingId;
      }

      id = R.id.tv_middle_info_address;
      TextView tvMiddleInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleInfoAddress == null) {
        break missingId;
      }

      id = R.id.custom_name_tv;
      TextView customNameTv = ViewBindings.findChildViewById(rootView, id);
      if (customNameTv == null) {
        break missingId;
      }

      // The cast succeeds only when the root view is a LinearLayout; otherwise ClassCastException
      // is thrown even though all ten children were found.
      return new CustomFragmentMiddleInfoBinding((LinearLayout) rootView, llGrade, llClass,
          customNameLl, tvMiddleInfoGrade, tvMiddleInfoClass, ivAddPhoto, nextBtn, telephoneTv,
          tvMiddleInfoAddress, customNameTv);
    }
    // getResourceName converts the numeric id into its full resource name so the
    // NullPointerException message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
