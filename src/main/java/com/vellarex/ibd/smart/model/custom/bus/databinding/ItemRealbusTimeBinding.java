/*
 * Gives typed access to the real-time bus item layout: a LinearLayout root holding a TextView, a
 * RecyclerView, a nested LinearLayout and an ImageView. Either inflate overload inflates the
 * layout and passes its root to bind. bind resolves the four children by id and returns the
 * holder, or throws a NullPointerException for the first id it cannot find.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for item_realbus_time: a LinearLayout root with timeGroupName, itemTimes, llGroup, imageArrow.
 */
public final class ItemRealbusTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeGroupName;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it,
   * so those must come from the code using the binding.
   */
  @NonNull
  public final RecyclerView itemTimes;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final ImageView imageArrow;

  private ItemRealbusTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView timeGroupName,
      @NonNull RecyclerView itemTimes, @NonNull LinearLayout llGroup,
      @NonNull ImageView imageArrow) {
    this.rootView = rootView;
    this.timeGroupName = timeGroupName;
    this.itemTimes = itemTimes;
    this.llGroup = llGroup;
    this.imageArrow = imageArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRealbusTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRealbusTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, comes back because attachToRoot is false; the parent only
    // informs the root's layout parameters.
    View root = inflater.inflate(R.layout.item_realbus_time, parent, false);
    // A true flag requires a non-null parent for the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRealbusTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups stop at the first null; if item_times is missing, ll_group and image_arrow are
    // never searched and the error names item_times.
    missingId: {
      id = R.id.time_group_name;
      TextView timeGroupName = ViewBindings.findChildViewById(rootView, id);
      if (timeGroupName == null) {
        break missingId;
      }

      id = R.id.item_times;
      RecyclerView itemTimes = ViewBindings.findChildViewById(rootView, id);
      if (itemTimes == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the passed root is not a LinearLayout.
      return new ItemRealbusTimeBinding((LinearLayout) rootView, timeGroupName, itemTimes, llGroup,
          imageArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
