/*
 * Wraps the user_fragment_user_evaluation_result layout in a typed object holding its LinearLayout
 * root and twelve child views. Both inflate overloads create the view tree and hand it to bind.
 * bind looks up each required id in a fixed order and builds the instance only if all of them are
 * found; otherwise it throws, naming the first id that was absent. After construction the
 * references never change, so callers read views through the public fields and getRoot.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for user_fragment_user_evaluation_result: a LinearLayout root with 12 child views.
 */
public final class UserFragmentUserEvaluationResultBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot hands it back so a caller can attach or
   * display the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWorkNumber;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvBusNum;

  @NonNull
  public final TextView tvCompCreated;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView ivUploadImage1;

  @NonNull
  public final ImageView ivUploadImage2;

  @NonNull
  public final ImageView ivUploadImage3;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private UserFragmentUserEvaluationResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent2, @NonNull TextView tvTime, @NonNull TextView tvWorkNumber,
      @NonNull TextView tvLineName, @NonNull TextView tvBusNum, @NonNull TextView tvCompCreated,
      @NonNull TextView tvContent, @NonNull LinearLayout ll, @NonNull ImageView ivUploadImage1,
      @NonNull ImageView ivUploadImage2, @NonNull ImageView ivUploadImage3,
      @NonNull ImageView ivStatus) {
    this.rootView = rootView;
    this.tvContent2 = tvContent2;
    this.tvTime = tvTime;
    this.tvWorkNumber = tvWorkNumber;
    this.tvLineName = tvLineName;
    this.tvBusNum = tvBusNum;
    this.tvCompCreated = tvCompCreated;
    this.tvContent = tvContent;
    this.ll = ll;
    this.ivUploadImage1 = ivUploadImage1;
    this.ivUploadImage2 = ivUploadImage2;
    this.ivUploadImage3 = ivUploadImage3;
    this.ivStatus = ivStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentUserEvaluationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_ attributes against a
    // container, so the caller must set layout params or rely on the container it later adds the
    // view to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentUserEvaluationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params. The
    // attach is done separately below so that root stays the inflated layout rather than becoming
    // the parent.
    View root = inflater.inflate(R.layout.user_fragment_user_evaluation_result, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentUserEvaluationResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that was not found. For example, if tv_content2 exists but tv_time does not, the second
    // check breaks with id equal to R.id.tv_time.
    missingId: {
      id = R.id.tv_content2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_work_number;
      TextView tvWorkNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkNumber == null) {
        break missingId;
      }

      id = R.id.tv_line_name;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tv_bus_num;
      TextView tvBusNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBusNum == null) {
        break missingId;
      }

      id = R.id.tv_comp_created;
      TextView tvCompCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvCompCreated == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.iv_upload_image1;
      ImageView ivUploadImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage1 == null) {
        break missingId;
      }

      id = R.id.iv_upload_image2;
      ImageView ivUploadImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage2 == null) {
        break missingId;
      }

      id = R.id.iv_upload_image3;
      ImageView ivUploadImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage3 == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new UserFragmentUserEvaluationResultBinding((LinearLayout) rootView, tvContent2,
          tvTime, tvWorkNumber, tvLineName, tvBusNum, tvCompCreated, tvContent, ll, ivUploadImage1,
          ivUploadImage2, ivUploadImage3, ivStatus);
    }
    // Turns the failing numeric id into its resource name for the message. Only the first missing
    // view is reported, because the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
