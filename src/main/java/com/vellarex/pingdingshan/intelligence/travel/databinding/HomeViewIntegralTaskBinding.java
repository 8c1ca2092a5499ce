/*
 * Binds the home_view_integral_task layout, exposing a LinearLayout and a TextView beneath a
 * ConstraintLayout root. inflate creates the views and hands the root to bind. bind finds
 * ll_item_task and then tv_task_name, and builds the object only if both are present. If either is
 * missing, bind throws a NullPointerException naming that ID.
 */
package com.vellarex.pingdingshan.intelligence.travel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.pingdingshan.intelligence.travel.R;

public final class HomeViewIntegralTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llItemTask;

  @NonNull
  public final TextView tvTaskName;

  private HomeViewIntegralTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llItemTask, @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.llItemTask = llItemTask;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeViewIntegralTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeViewIntegralTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the inflated root is returned and attached below
    // if requested.
    View root = inflater.inflate(R.layout.home_view_integral_task, parent, false);
    // A true flag requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeViewIntegralTaskBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // If ll_item_task is missing, the break happens before tv_task_name is checked, so only
    // ll_item_task is named even when both are absent.
    missingId: {
      id = R.id.ll_item_task;
      LinearLayout llItemTask = ViewBindings.findChildViewById(rootView, id);
      if (llItemTask == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root, or the cast throws ClassCastException.
      return new HomeViewIntegralTaskBinding((ConstraintLayout) rootView, llItemTask, tvTaskName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
