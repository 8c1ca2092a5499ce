/*
 * Gives typed access to the action text, status dot and message text of the permission-entry
 * layout, so callers reach them as fields rather than through repeated id lookups. inflate adds
 * the layout's views to the given parent and then binds that parent, so getRoot returns the parent
 * itself; bind resolves each required child by id and throws as soon as one is absent.
 */
package com.vellarex.ibd.base.model.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.ibd.base.model.R;

public final class BaseViewPermissionEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView entryAction;

  @NonNull
  public final View entryDot;

  @NonNull
  public final TextView entryText;

  private BaseViewPermissionEntryBinding(@NonNull View rootView, @NonNull TextView entryAction,
      @NonNull View entryDot, @NonNull TextView entryText) {
    this.rootView = rootView;
    this.entryAction = entryAction;
    this.entryDot = entryDot;
    this.entryText = entryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewPermissionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is added straight into parent and parent then becomes
    // the bound root, so there is no path without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_view_permission_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseViewPermissionEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a view is missing the code after this block reports
    // that id; if entry_dot is absent, for example, the error names entry_dot and entry_text is
    // never searched.
    missingId: {
      id = R.id.entry_action;
      TextView entryAction = ViewBindings.findChildViewById(rootView, id);
      if (entryAction == null) {
        break missingId;
      }

      id = R.id.entry_dot;
      View entryDot = ViewBindings.findChildViewById(rootView, id);
      if (entryDot == null) {
        break missingId;
      }

      id = R.id.entry_text;
      TextView entryText = ViewBindings.findChildViewById(rootView, id);
      if (entryText == null) {
        break missingId;
      }

      return new BaseViewPermissionEntryBinding(rootView, entryAction, entryDot, entryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
