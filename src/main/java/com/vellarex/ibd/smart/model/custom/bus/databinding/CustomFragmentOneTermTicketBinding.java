/*
 * Binds custom_fragment_one_term_ticket, a LinearLayout root with a RecyclerView and three
 * TextViews. The inflate overloads inflate the layout and call bind, which resolves the four ids
 * in order and returns a binding only if each resolves; the first missing one ends in a
 * NullPointerException carrying its resource name.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_one_term_ticket: a LinearLayout root with recyclerView, tvShowDayInfo, tvBeforeYesterday, tvNextDay.
 */
public final class CustomFragmentOneTermTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvShowDayInfo;

  @NonNull
  public final TextView tvBeforeYesterday;

  @NonNull
  public final TextView tvNextDay;

  /**
   * Reachable only through bind, so all four views passed here have been checked non-null.
   */
  private CustomFragmentOneTermTicketBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvShowDayInfo,
      @NonNull TextView tvBeforeYesterday, @NonNull TextView tvNextDay) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvShowDayInfo = tvShowDayInfo;
    this.tvBeforeYesterday = tvBeforeYesterday;
    this.tvNextDay = tvNextDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentOneTermTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentOneTermTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here keeps the inflater from attaching while still letting parent supply layout
    // params for the root; attaching is left to addView.
    View root = inflater.inflate(R.layout.custom_fragment_one_term_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentOneTermTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each of the four lookups so that a break leaves it naming the failed
    // one.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Example: if tv_show_day_info and tv_next_day are both absent, the break at
      // tv_show_day_info fires first and tv_next_day is never searched.
      id = R.id.tv_show_day_info;
      TextView tvShowDayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDayInfo == null) {
        break missingId;
      }

      id = R.id.tv_before_yesterday;
      TextView tvBeforeYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeYesterday == null) {
        break missingId;
      }

      id = R.id.tv_next_day;
      TextView tvNextDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDay == null) {
        break missingId;
      }

      return new CustomFragmentOneTermTicketBinding((LinearLayout) rootView, recyclerView,
          tvShowDayInfo, tvBeforeYesterday, tvNextDay);
    }
    // Reached only by a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
