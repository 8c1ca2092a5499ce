/*
 * Binds the map screen built from base_fragment_amap_poi. The layout holds an AMap MapView with a
 * marker image and a flag view, a PermissionEntryView, and three text views. inflate creates the
 * tree, and bind resolves all seven children in field order before storing them with the
 * LinearLayout root. Only lookup and type checks happen here; the binding does nothing else with
 * the map or the texts.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.vellarex.ibd.base.model.R;
import com.vellarex.ibd.base.model.permission.ui.PermissionEntryView;

public final class BaseFragmentAmapPoiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any widget class under the flag id binds.
   */
  @NonNull
  public final View flag;

  @NonNull
  public final ImageView marker;

  @NonNull
  public final PermissionEntryView permissionEntryLocation;

  @NonNull
  public final MapView poiMap;

  @NonNull
  public final TextView poiMapPoiInfoAddTv;

  @NonNull
  public final TextView poiMapPoiInfoCommitTv;

  @NonNull
  public final TextView poiMapPoiInfoNameTv;

  private BaseFragmentAmapPoiBinding(@NonNull LinearLayout rootView, @NonNull View flag,
      @NonNull ImageView marker, @NonNull PermissionEntryView permissionEntryLocation,
      @NonNull MapView poiMap, @NonNull TextView poiMapPoiInfoAddTv,
      @NonNull TextView poiMapPoiInfoCommitTv, @NonNull TextView poiMapPoiInfoNameTv) {
    this.rootView = rootView;
    this.flag = flag;
    this.marker = marker;
    this.permissionEntryLocation = permissionEntryLocation;
    this.poiMap = poiMap;
    this.poiMapPoiInfoAddTv = poiMapPoiInfoAddTv;
    this.poiMapPoiInfoCommitTv = poiMapPoiInfoCommitTv;
    this.poiMapPoiInfoNameTv = poiMapPoiInfoNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentAmapPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentAmapPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches on request and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_fragment_amap_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentAmapPoiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.flag;
      View flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.marker;
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.permission_entry_location;
      PermissionEntryView permissionEntryLocation = ViewBindings.findChildViewById(rootView, id);
      if (permissionEntryLocation == null) {
        break missingId;
      }

      // This id is camelCase while the others are snake_case, so the layout must keep the exact
      // poiMap spelling for the lookup to match.
      id = R.id.poiMap;
      // The generic result is cast to MapView on assignment, so a view of another type under this
      // id throws ClassCastException rather than the missing-view error.
      MapView poiMap = ViewBindings.findChildViewById(rootView, id);
      if (poiMap == null) {
        break missingId;
      }

      id = R.id.poi_map_poiInfo_add_tv;
      TextView poiMapPoiInfoAddTv = ViewBindings.findChildViewById(rootView, id);
      if (poiMapPoiInfoAddTv == null) {
        break missingId;
      }

      id = R.id.poi_map_poiInfo_commit_tv;
      TextView poiMapPoiInfoCommitTv = ViewBindings.findChildViewById(rootView, id);
      if (poiMapPoiInfoCommitTv == null) {
        break missingId;
      }

      id = R.id.poi_map_poiInfo_name_tv;
      TextView poiMapPoiInfoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (poiMapPoiInfoNameTv == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root.
      return new BaseFragmentAmapPoiBinding((LinearLayout) rootView, flag, marker,
          permissionEntryLocation, poiMap, poiMapPoiInfoAddTv, poiMapPoiInfoCommitTv,
          poiMapPoiInfoNameTv);
    }
    // If the layout lacks permission_entry_location, flag and marker pass, the break leaves id at
    // that value, and the message ends in id/permission_entry_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
