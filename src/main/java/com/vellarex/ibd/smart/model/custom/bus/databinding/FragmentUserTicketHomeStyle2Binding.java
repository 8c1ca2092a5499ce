/*
 * Binds the fragment_user_ticket_home_style_2 layout, whose LinearLayout root holds a single
 * required TextView with ID title. inflate creates the tree and passes it to bind, which checks
 * that title exists before building the binding and throws otherwise.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for fragment_user_ticket_home_style_2: a LinearLayout root with title.
 */
public final class FragmentUserTicketHomeStyle2Binding implements ViewBinding {
  /**
   * Root returned by getRoot; title is found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private FragmentUserTicketHomeStyle2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static FragmentUserTicketHomeStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added with addView after inflation, so parent must be
   * non-null in that case.
   */
  @NonNull
  public static FragmentUserTicketHomeStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_ticket_home_style_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserTicketHomeStyle2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // There is only one lookup; if title is absent, id still holds R.id.title and the exception
    // names it.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException.
      return new FragmentUserTicketHomeStyle2Binding((LinearLayout) rootView, title);
    }
    // Turns the missing ID into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
