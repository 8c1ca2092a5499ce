/*
 * Binds the custom_fragment_hot_point layout, whose root is a CoordinatorLayout, to a holder with
 * ten typed children: a map view, a RecyclerView, a RadioGroup, a ConstraintLayout, a
 * LinearLayout, an EditText and four TextViews. inflate builds the tree and hands it to bind,
 * which can also be called on a tree inflated elsewhere. bind resolves the ids in a fixed order
 * and throws for the first one absent, so callers get either a complete holder or an exception.
 * The holder only stores references and sets nothing on the views.
 */
package com.vellarex.ibd.smart.model.custom.bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.smart.model.custom.bus.R;

/**
 * Binding for custom_fragment_hot_point: a CoordinatorLayout root with 10 child views.
 */
public final class CustomFragmentHotPointBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as the CoordinatorLayout that bind cast it to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The map view from the com.amap.api.maps package; the holder only keeps a reference to it.
   */
  @NonNull
  public final MapView lineMapView;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvHotTelPhone;

  @NonNull
  public final TextView tvMapLink;

  @NonNull
  public final LinearLayout pointDetailsRoot;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final TextView tvHotName;

  @NonNull
  public final TextView tvHotAddress;

  /**
   * Reached only from bind, once all ten lookups have returned non-null.
   */
  private CustomFragmentHotPointBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MapView lineMapView, @NonNull RecyclerView rvHot, @NonNull RadioGroup rgMenu,
      @NonNull ConstraintLayout clRoot, @NonNull TextView tvHotTelPhone,
      @NonNull TextView tvMapLink, @NonNull LinearLayout pointDetailsRoot,
      @NonNull EditText edtSearch, @NonNull TextView tvHotName, @NonNull TextView tvHotAddress) {
    this.rootView = rootView;
    this.lineMapView = lineMapView;
    this.rvHot = rvHot;
    this.rgMenu = rgMenu;
    this.clRoot = clRoot;
    this.tvHotTelPhone = tvHotTelPhone;
    this.tvMapLink = tvMapLink;
    this.pointDetailsRoot = pointDetailsRoot;
    this.edtSearch = edtSearch;
    this.tvHotName = tvHotName;
    this.tvHotAddress = tvHotAddress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentHotPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentHotPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a true attachToParent adds the root below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_fragment_hot_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentHotPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ids are searched from line_map_view to tv_hot_address in field order. If edt_search is
    // absent, for example, seven lookups succeed, the eighth breaks, and tv_hot_name and
    // tv_hot_address are never searched.
    missingId: {
      id = R.id.line_map_view;
      MapView lineMapView = ViewBindings.findChildViewById(rootView, id);
      if (lineMapView == null) {
        break missingId;
      }

      id = R.id.rv_hot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.rg_menu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.tv_hot_tel_phone;
      TextView tvHotTelPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTelPhone == null) {
        break missingId;
      }

      id = R.id.tv_map_link;
      TextView tvMapLink = ViewBindings.findChildViewById(rootView, id);
      if (tvMapLink == null) {
        break missingId;
      }

      id = R.id.point_details_root;
      LinearLayout pointDetailsRoot = ViewBindings.findChildViewById(rootView, id);
      if (pointDetailsRoot == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.tv_hot_name;
      TextView tvHotName = ViewBindings.findChildViewById(rootView, id);
      if (tvHotName == null) {
        break missingId;
      }

      id = R.id.tv_hot_address;
      TextView tvHotAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvHotAddress == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with ClassCastException.
      return new CustomFragmentHotPointBinding((CoordinatorLayout) rootView, lineMapView, rvHot,
          rgMenu, clRoot, tvHotTelPhone, tvMapLink, pointDetailsRoot, edtSearch, tvHotName,
          tvHotAddress);
    }
    // Only a break gets here; getResourceName turns the id of the failed lookup into its resource
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
