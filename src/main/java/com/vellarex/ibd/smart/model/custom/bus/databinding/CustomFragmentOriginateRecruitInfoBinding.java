/*
 * Wraps an inflated custom_fragment_originate_recruit_info layout: a LinearLayout root holding two
 * Buttons and four TextViews, each bound to a public final field. The inflate overloads pass the
 * inflated root to bind, which looks up the six IDs in field order and throws a
 * NullPointerException naming the first one absent; the constructor sees only views that were
 * found.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_originate_recruit_info: a LinearLayout root with btnSignUp, tvStartLine, tvEndLine, tvNum, tvTime, button.
 */
public final class CustomFragmentOriginateRecruitInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final TextView tvStartLine;

  @NonNull
  public final TextView tvEndLine;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  /**
   * Bound from R.id.button; this is a separate view from btnSignUp, which uses R.id.btn_sign_up.
   */
  @NonNull
  public final Button button;

  private CustomFragmentOriginateRecruitInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSignUp, @NonNull TextView tvStartLine, @NonNull TextView tvEndLine,
      @NonNull TextView tvNum, @NonNull TextView tvTime, @NonNull Button button) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.tvStartLine = tvStartLine;
    this.tvEndLine = tvEndLine;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentOriginateRecruitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout parameters yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentOriginateRecruitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout's own root; the parent, if any, only sets
    // layout parameters.
    View root = inflater.inflate(R.layout.custom_fragment_originate_recruit_info, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentOriginateRecruitInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Every lookup first stores its ID in id, which the error path reads after a break.
      id = R.id.btn_sign_up;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.tv_start_line;
      TextView tvStartLine = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLine == null) {
        break missingId;
      }

      id = R.id.tv_end_line;
      TextView tvEndLine = ViewBindings.findChildViewById(rootView, id);
      if (tvEndLine == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; anything else throws ClassCastException here.
      return new CustomFragmentOriginateRecruitInfoBinding((LinearLayout) rootView, btnSignUp,
          tvStartLine, tvEndLine, tvNum, tvTime, button);
    }
    // Example: with btn_sign_up, tv_start_line and tv_end_line found but tv_num missing, the
    // fourth check breaks out and the message ends with the full resource name of R.id.tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
