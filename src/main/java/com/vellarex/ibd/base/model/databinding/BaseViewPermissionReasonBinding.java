/*
 * Binds the two text views of the permission-reason layout, the title and the purpose line, to
 * final fields. inflate places the layout's views inside parent and binds parent as the root,
 * while bind fails with a NullPointerException naming the first required id it cannot find.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;

public final class BaseViewPermissionReasonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView reasonPurpose;

  @NonNull
  public final TextView reasonTitle;

  private BaseViewPermissionReasonBinding(@NonNull View rootView,
      @NonNull TextView reasonPurpose, @NonNull TextView reasonTitle) {
    this.rootView = rootView;
    this.reasonPurpose = reasonPurpose;
    this.reasonTitle = reasonTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewPermissionReasonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_view_permission_reason, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseViewPermissionReasonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, purpose before title, and id holds the one being tried, so a
    // layout missing both views reports reason_purpose.
    missingId: {
      id = R.id.reason_purpose;
      TextView reasonPurpose = ViewBindings.findChildViewById(rootView, id);
      if (reasonPurpose == null) {
        break missingId;
      }

      id = R.id.reason_title;
      TextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonTitle == null) {
        break missingId;
      }

      return new BaseViewPermissionReasonBinding(rootView, reasonPurpose, reasonTitle);
    }
    // Turns the numeric id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
