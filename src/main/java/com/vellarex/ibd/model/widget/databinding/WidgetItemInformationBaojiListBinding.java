/*
 * Binds widget_item_information_baoji_list, a row with a title, publish time, read count and two
 * images. Field names, types and lookup order match WidgetItemInformationListBinding; only the
 * layout resource differs. inflate creates the row, optionally adds it to a parent, and passes the
 * root to bind, which stops at the first absent view.
 */
package com.vellarex.ibd.model.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.model.widget.R;

/**
 * Binding for widget_item_information_baoji_list: a LinearLayout root with conItemRoot, tvTitle, tvPublishTime, tvReadCount, image, imageView3.
 */
public final class WidgetItemInformationBaojiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout conItemRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPublishTime;

  @NonNull
  public final TextView tvReadCount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView3;

  /**
   * Called only by bind once all six views are found, which keeps every public field non-null.
   */
  private WidgetItemInformationBaojiListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout conItemRoot, @NonNull TextView tvTitle,
      @NonNull TextView tvPublishTime, @NonNull TextView tvReadCount, @NonNull ImageView image,
      @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.conItemRoot = conItemRoot;
    this.tvTitle = tvTitle;
    this.tvPublishTime = tvPublishTime;
    this.tvReadCount = tvReadCount;
    this.image = image;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemInformationBaojiListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the row's own layout_* attributes yield no LayoutParams until
    // a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemInformationBaojiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row root, not parent; parent still supplies
    // LayoutParams. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.widget_item_information_baoji_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemInformationBaojiListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups run in order, and the first null leaves id naming it. For example, with
    // tv_read_count missing, con_item_root, tv_title and tv_publish_time are found first and the
    // message names tv_read_count.
    missingId: {
      id = R.id.con_item_root;
      ConstraintLayout conItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (conItemRoot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_publish_time;
      TextView tvPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishTime == null) {
        break missingId;
      }

      id = R.id.tv_read_count;
      TextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCount == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; passing a different view type throws ClassCastException
      // here.
      return new WidgetItemInformationBaojiListBinding((LinearLayout) rootView, conItemRoot,
          tvTitle, tvPublishTime, tvReadCount, image, imageView3);
    }
    // getResourceName gives the package-qualified name, which is readable in the exception
    // message, unlike the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
