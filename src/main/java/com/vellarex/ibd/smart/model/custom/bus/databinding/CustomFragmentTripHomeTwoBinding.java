/*
 * Binds custom_fragment_trip_home_two, a LinearLayout root with nine children. They are a
 * RecyclerView flGoods, a LinearLayout llGoods, the ImageViews mapIcon and scanIcon, three
 * TextViews (fragmentHomeSearchText, tvInfoMore, tvGoodsMore) and the FrameLayouts flInfo and
 * vpUserNotice. Both inflate overloads inflate the layout and then call bind. bind checks the nine
 * IDs in a fixed order and throws at the first missing one.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for custom_fragment_trip_home_two: a LinearLayout root with 9 child views.
 */
public final class CustomFragmentTripHomeTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a RecyclerView, so bind casts whatever view carries ID fl_goods to that type. The
   * layout must use a RecyclerView there or bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView flGoods;

  @NonNull
  public final LinearLayout llGoods;

  @NonNull
  public final ImageView mapIcon;

  @NonNull
  public final TextView fragmentHomeSearchText;

  @NonNull
  public final TextView tvInfoMore;

  @NonNull
  public final TextView tvGoodsMore;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final FrameLayout flInfo;

  /**
   * bind requires the view with ID vp_user_notice to be a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout vpUserNotice;

  private CustomFragmentTripHomeTwoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView flGoods, @NonNull LinearLayout llGoods, @NonNull ImageView mapIcon,
      @NonNull TextView fragmentHomeSearchText, @NonNull TextView tvInfoMore,
      @NonNull TextView tvGoodsMore, @NonNull ImageView scanIcon, @NonNull FrameLayout flInfo,
      @NonNull FrameLayout vpUserNotice) {
    this.rootView = rootView;
    this.flGoods = flGoods;
    this.llGoods = llGoods;
    this.mapIcon = mapIcon;
    this.fragmentHomeSearchText = fragmentHomeSearchText;
    this.tvInfoMore = tvInfoMore;
    this.tvGoodsMore = tvGoodsMore;
    this.scanIcon = scanIcon;
    this.flInfo = flInfo;
    this.vpUserNotice = vpUserNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentTripHomeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout parameters and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentTripHomeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for building layout parameters, and attaching is done
    // by the branch below. A true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.custom_fragment_trip_home_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentTripHomeTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order decides the error. scan_icon is checked seventh, and if only fl_info and
    // vp_user_notice are missing, the message names fl_info.
    missingId: {
      id = R.id.fl_goods;
      RecyclerView flGoods = ViewBindings.findChildViewById(rootView, id);
      if (flGoods == null) {
        break missingId;
      }

      id = R.id.ll_goods;
      LinearLayout llGoods = ViewBindings.findChildViewById(rootView, id);
      if (llGoods == null) {
        break missingId;
      }

      id = R.id.map_icon;
      ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_search_text;
      TextView fragmentHomeSearchText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeSearchText == null) {
        break missingId;
      }

      id = R.id.tv_info_more;
      TextView tvInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMore == null) {
        break missingId;
      }

      id = R.id.tv_goods_more;
      TextView tvGoodsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsMore == null) {
        break missingId;
      }

      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.fl_info;
      FrameLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      id = R.id.vp_user_notice;
      FrameLayout vpUserNotice = ViewBindings.findChildViewById(rootView, id);
      if (vpUserNotice == null) {
        break missingId;
      }

      return new CustomFragmentTripHomeTwoBinding((LinearLayout) rootView, flGoods, llGoods,
          mapIcon, fragmentHomeSearchText, tvInfoMore, tvGoodsMore, scanIcon, flInfo, vpUserNotice);
    }
    // getResourceName turns the failing id into its full package:id/name, which is appended to the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
