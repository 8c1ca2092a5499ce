/*
 * Binds the user_fragment_child_login tree and exposes its single required ConstraintLayout child
 * under a LinearLayout root. Both inflate overloads end in bind, which throws if
 * constraint_layout1 is missing and otherwise wraps the root and that child.
 */
package com.vellarex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.user.R;

/**
 * Binding for user_fragment_child_login: a LinearLayout root with constraintLayout1.
 */
public final class UserFragmentChildLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  /**
   * Called only by bind, once constraintLayout1 has been found.
   */
  private UserFragmentChildLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout1) {
    this.rootView = rootView;
    this.constraintLayout1 = constraintLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentChildLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentChildLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_child_login, parent, false);
    // parent must be non-null here; adding it manually keeps the binding wrapped around the
    // inflated root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentChildLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // This is the only lookup, so a missing view always reports constraint_layout1.
      id = R.id.constraint_layout1;
      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when bind is called on a view that is not a
      // LinearLayout.
      return new UserFragmentChildLoginBinding((LinearLayout) rootView, constraintLayout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
