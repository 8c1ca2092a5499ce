/*
 * Wraps an inflated custom_fragment_order_nfc layout: a LinearLayout root with four required
 * children, two TextViews, a LinearLayout and a Button. The inflate overloads pass the inflated
 * root to bind, which looks the four up by ID in field order and throws a NullPointerException
 * naming the first one missing, so the private constructor only receives views that were found.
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
 * Binding for custom_fragment_order_nfc: a LinearLayout root with tvCardNum, ll1, tv12, btn.
 */
public final class CustomFragmentOrderNfcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final Button btn;

  private CustomFragmentOrderNfcBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCardNum,
      @NonNull LinearLayout ll1, @NonNull TextView tv12, @NonNull Button btn) {
    this.rootView = rootView;
    this.tvCardNum = tvCardNum;
    this.ll1 = ll1;
    this.tv12 = tv12;
    this.btn = btn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentOrderNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentOrderNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the parent, if given, only shapes layout
    // parameters, and attachToParent true must come with a non-null parent for addView.
    View root = inflater.inflate(R.layout.custom_fragment_order_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentOrderNfcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each check sets id first, so a break leaves it naming the view just sought.
      id = R.id.tv_card_num;
      TextView tvCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNum == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.tv12;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; another root type throws ClassCastException even
      // when all four children were found.
      return new CustomFragmentOrderNfcBinding((LinearLayout) rootView, tvCardNum, ll1, tv12, btn);
    }
    // Example: if tv_card_num and ll1 are found but tv12 is not, the third check breaks out and
    // the message carries the full name of R.id.tv12.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
