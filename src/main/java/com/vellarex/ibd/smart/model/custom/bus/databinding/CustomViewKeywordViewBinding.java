/*
 * Wraps a LinearLayout-rooted layout holding a single TextView, key_name_txt. inflate creates the
 * views and calls bind, which either returns a binding with that TextView or throws when it is
 * absent.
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
 * Binding for custom_view_keyword_view: a LinearLayout root with keyNameTxt.
 */
public final class CustomViewKeywordViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView keyNameTxt;

  /**
   * Private, so each instance comes from bind with a non-null keyNameTxt.
   */
  private CustomViewKeywordViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView keyNameTxt) {
    this.rootView = rootView;
    this.keyNameTxt = keyNameTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewKeywordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewKeywordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout params. addView
    // below attaches when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_view_keyword_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewKeywordViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one lookup the block has a single exit; if key_name_txt is missing, id still holds it
    // and the message names it.
    missingId: {
      id = R.id.key_name_txt;
      TextView keyNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (keyNameTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CustomViewKeywordViewBinding((LinearLayout) rootView, keyNameTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
