/*
 * Wraps the base_fragment_search_line layout so a search page reaches its edit box, result list,
 * several text views and a view group through typed fields. inflate() creates the layout and hands
 * it to bind(). bind() looks up nine child ids in a fixed order, then either returns a binding
 * with all nine set or throws naming the first id it could not find.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;

/**
 * Binding for base_fragment_search_line: a ConstraintLayout root with 9 child views.
 */
public final class BaseFragmentSearchLineBinding implements ViewBinding {
  /**
   * Returned by getRoot(), which narrows the ViewBinding return type to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to all the views it references.
   */
  @NonNull
  public final Group groupSearch;

  @NonNull
  public final TextView tvHomeAddress;

  @NonNull
  public final TextView tvHomeCompany;

  @NonNull
  public final RecyclerView fgRouteSearchPoiRecycler;

  /**
   * The only editable view in this layout.
   */
  @NonNull
  public final EditText fgRouteSearchPointEdt;

  @NonNull
  public final TextView fgRouteSearchPointCurrentView;

  @NonNull
  public final TextView fgRouteSearchPointMapView;

  @NonNull
  public final TextView fgHome;

  @NonNull
  public final TextView fgCompany;

  /**
   * Private so every instance passes through bind()'s checks.
   */
  private BaseFragmentSearchLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupSearch, @NonNull TextView tvHomeAddress, @NonNull TextView tvHomeCompany,
      @NonNull RecyclerView fgRouteSearchPoiRecycler, @NonNull EditText fgRouteSearchPointEdt,
      @NonNull TextView fgRouteSearchPointCurrentView, @NonNull TextView fgRouteSearchPointMapView,
      @NonNull TextView fgHome, @NonNull TextView fgCompany) {
    this.rootView = rootView;
    this.groupSearch = groupSearch;
    this.tvHomeAddress = tvHomeAddress;
    this.tvHomeCompany = tvHomeCompany;
    this.fgRouteSearchPoiRecycler = fgRouteSearchPoiRecycler;
    this.fgRouteSearchPointEdt = fgRouteSearchPointEdt;
    this.fgRouteSearchPointCurrentView = fgRouteSearchPointCurrentView;
    this.fgRouteSearchPointMapView = fgRouteSearchPointMapView;
    this.fgHome = fgHome;
    this.fgCompany = fgCompany;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentSearchLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentSearchLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false, then adding by hand, keeps the returned view the layout root
    // rather than parent, while parent still gives layout params. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.base_fragment_search_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentSearchLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On any null lookup, the break skips the constructor and falls to the error below, with id
    // still holding the id that failed.
    missingId: {
      // Lookups follow field order: a layout without both tv_home_address and fg_home reports
      // tv_home_address.
      id = R.id.group_search;
      Group groupSearch = ViewBindings.findChildViewById(rootView, id);
      if (groupSearch == null) {
        break missingId;
      }

      id = R.id.tv_home_address;
      TextView tvHomeAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAddress == null) {
        break missingId;
      }

      id = R.id.tv_home_company;
      TextView tvHomeCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCompany == null) {
        break missingId;
      }

      id = R.id.fg_route_search_poi_recycler;
      RecyclerView fgRouteSearchPoiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fgRouteSearchPoiRecycler == null) {
        break missingId;
      }

      id = R.id.fg_route_search_point_edt;
      EditText fgRouteSearchPointEdt = ViewBindings.findChildViewById(rootView, id);
      if (fgRouteSearchPointEdt == null) {
        break missingId;
      }

      id = R.id.fg_route_search_point_current_view;
      TextView fgRouteSearchPointCurrentView = ViewBindings.findChildViewById(rootView, id);
      if (fgRouteSearchPointCurrentView == null) {
        break missingId;
      }

      id = R.id.fg_route_search_point_map_view;
      TextView fgRouteSearchPointMapView = ViewBindings.findChildViewById(rootView, id);
      if (fgRouteSearchPointMapView == null) {
        break missingId;
      }

      id = R.id.fg_home;
      TextView fgHome = ViewBindings.findChildViewById(rootView, id);
      if (fgHome == null) {
        break missingId;
      }

      id = R.id.fg_company;
      TextView fgCompany = ViewBindings.findChildViewById(rootView, id);
      if (fgCompany == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // nine views were found.
      return new BaseFragmentSearchLineBinding((ConstraintLayout) rootView, groupSearch,
          tvHomeAddress, tvHomeCompany, fgRouteSearchPoiRecycler, fgRouteSearchPointEdt,
          fgRouteSearchPointCurrentView, fgRouteSearchPointMapView, fgHome, fgCompany);
    }
    // getResourceName gives the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
