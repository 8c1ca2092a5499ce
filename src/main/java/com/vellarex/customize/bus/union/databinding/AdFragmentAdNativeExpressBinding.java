/*
 * Binds the ad_fragment_ad_native_express layout to typed fields: a ConstraintLayout root and its
 * FrameLayout child bannerContainer. Callers either inflate the layout, optionally attaching it to
 * a parent, or bind a view they already have. Both paths end in bind, which looks the child up by
 * id and throws if it is absent.
 */
package com.vellarex.customize.bus.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.union.R;

public final class AdFragmentAdNativeExpressBinding implements ViewBinding {
    public final FrameLayout bannerContainer;
    private final ConstraintLayout rootView;

    private AdFragmentAdNativeExpressBinding(ConstraintLayout rootView, FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AdFragmentAdNativeExpressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdFragmentAdNativeExpressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps the returned root as the
        // inflated view while still using parent for layout params; attachToParent true with a
        // null parent throws.
        View root = inflater.inflate(R.layout.ad_fragment_ad_native_express, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdFragmentAdNativeExpressBinding bind(View rootView) {
        FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.bannerContainer);
        if (bannerContainer == null) {
            // The message carries the id's resource name, so a layout lacking this child fails
            // here at bind time instead of on first use.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bannerContainer)));
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        return new AdFragmentAdNativeExpressBinding((ConstraintLayout) rootView, bannerContainer);
    }
}
