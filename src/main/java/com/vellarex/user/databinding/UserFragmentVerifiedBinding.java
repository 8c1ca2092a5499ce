/*
 * Wraps the user_fragment_verified layout: a LinearLayout root holding a button, two text inputs,
 * a checkbox and a text view. inflate builds the tree and passes it to bind. bind finds the five
 * children by id in order and either returns a binding with all of them or throws, naming the
 * first id it could not find.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for user_fragment_verified: a LinearLayout root with btn, edName, edCertificate, cbUserProtocol, tvUserProtocol.
 */
public final class UserFragmentVerifiedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText edCertificate;

  @NonNull
  public final CheckBox cbUserProtocol;

  @NonNull
  public final TextView tvUserProtocol;

  private UserFragmentVerifiedBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull EditText edName, @NonNull EditText edCertificate, @NonNull CheckBox cbUserProtocol,
      @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.btn = btn;
    this.edName = edName;
    this.edCertificate = edCertificate;
    this.cbUserProtocol = cbUserProtocol;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentVerifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root. Attaching is handled by the
    // flag check below, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.user_fragment_verified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentVerifiedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup overwrites id before testing, so on a break it names the absent view. If btn and
    // ed_name are found but ed_certificate is not, id ends as R.id.ed_certificate.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.ed_certificate;
      EditText edCertificate = ViewBindings.findChildViewById(rootView, id);
      if (edCertificate == null) {
        break missingId;
      }

      id = R.id.cb_user_protocol;
      CheckBox cbUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbUserProtocol == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // All five views are present here; the root must be a LinearLayout or the cast fails with
      // ClassCastException.
      return new UserFragmentVerifiedBinding((LinearLayout) rootView, btn, edName, edCertificate,
          cbUserProtocol, tvUserProtocol);
    }
    // The message carries the resource name of the first missing id only, not every absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
