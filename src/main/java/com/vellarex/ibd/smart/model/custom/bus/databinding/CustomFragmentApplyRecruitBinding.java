/*
 * Resolves a Button and three TextViews from a LinearLayout-rooted layout into public final
 * fields. inflate either creates the tree itself and hands it to bind, or a caller passes an
 * existing root straight to bind. bind checks the ids in field order and constructs the binding
 * only when all four views exist. A failed lookup ends in a NullPointerException that names the
 * missing id, so a half-populated instance never escapes.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_apply_recruit: a LinearLayout root with btn, edTime1, edNumber, edTime2.
 */
public final class CustomFragmentApplyRecruitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  /**
   * Any TextView subclass placed under ed_time1 binds here, but callers see it only through the
   * TextView type.
   */
  @NonNull
  public final TextView edTime1;

  @NonNull
  public final TextView edNumber;

  @NonNull
  public final TextView edTime2;

  private CustomFragmentApplyRecruitBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull TextView edTime1, @NonNull TextView edNumber, @NonNull TextView edTime2) {
    this.rootView = rootView;
    this.btn = btn;
    this.edTime1 = edTime1;
    this.edNumber = edNumber;
    this.edTime2 = edTime2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentApplyRecruitBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentApplyRecruitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand rather than forwarded, because LayoutInflater returns
    // parent when asked to attach, and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.custom_fragment_apply_recruit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentApplyRecruitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first failure. If btn exists but ed_time1 does
    // not, id equals R.id.ed_time1 when control leaves the block.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.ed_time1;
      TextView edTime1 = ViewBindings.findChildViewById(rootView, id);
      if (edTime1 == null) {
        break missingId;
      }

      id = R.id.ed_number;
      TextView edNumber = ViewBindings.findChildViewById(rootView, id);
      if (edNumber == null) {
        break missingId;
      }

      id = R.id.ed_time2;
      TextView edTime2 = ViewBindings.findChildViewById(rootView, id);
      if (edTime2 == null) {
        break missingId;
      }

      // Reaching here means all four lookups returned non-null. The cast requires the root itself
      // to be a LinearLayout.
      return new CustomFragmentApplyRecruitBinding((LinearLayout) rootView, btn, edTime1, edNumber,
          edTime2);
    }
    // Runs only after a break and turns the last assigned id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
