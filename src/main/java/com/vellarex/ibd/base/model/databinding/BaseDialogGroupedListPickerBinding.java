/*
 * Binds the grouped list picker dialog layout. It pairs a horizontally scrolling date row and a
 * day label with a RecyclerView of options and an empty-state panel, under the same top bar type
 * as the date-time picker. inflate builds base_dialog_grouped_list_picker, and bind resolves six
 * ids in a fixed order, wrapping the top_bar view in its own BaseDialogPickerTopBarBinding. The
 * first id that cannot be found is named in a NullPointerException, so a partly filled binding is
 * never returned.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;

public final class BaseDialogGroupedListPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateRow;

  @NonNull
  public final HorizontalScrollView dateScroll;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final BaseDialogPickerTopBarBinding topBar;

  private BaseDialogGroupedListPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateRow, @NonNull HorizontalScrollView dateScroll,
      @NonNull TextView dayLabel, @NonNull LinearLayout emptyState,
      @NonNull RecyclerView optionList, @NonNull BaseDialogPickerTopBarBinding topBar) {
    this.rootView = rootView;
    this.dateRow = dateRow;
    this.dateScroll = dateScroll;
    this.dayLabel = dayLabel;
    this.emptyState = emptyState;
    this.optionList = optionList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogGroupedListPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogGroupedListPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens in the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_dialog_grouped_list_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogGroupedListPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The order of checks decides which id the error reports. If date_row and empty_state are
      // both absent, the message names date_row because it is checked first.
      id = R.id.date_row;
      LinearLayout dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.date_scroll;
      HorizontalScrollView dateScroll = ViewBindings.findChildViewById(rootView, id);
      if (dateScroll == null) {
        break missingId;
      }

      id = R.id.day_label;
      TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.option_list;
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs only after all five outer views are found. A missing top-bar child therefore surfaces
      // from the nested bind with that child's id.
      BaseDialogPickerTopBarBinding binding_topBar = BaseDialogPickerTopBarBinding.bind(topBar);

      // The cast expects a LinearLayout root; any other type throws ClassCastException.
      return new BaseDialogGroupedListPickerBinding((LinearLayout) rootView, dateRow, dateScroll,
          dayLabel, emptyState, optionList, binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
