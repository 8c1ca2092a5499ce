/*
 * Binds the ad_fragment_splash layout: a RelativeLayout root holding one FrameLayout,
 * splashContainer. inflate builds the view tree and calls bind, which finds the child by id and
 * throws if it is missing.
 */
package com.vellarex.customize.bus.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.union.R;

public final class AdFragmentSplashBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final FrameLayout splashContainer;

    private AdFragmentSplashBinding(RelativeLayout rootView, FrameLayout splashContainer) {
        this.rootView = rootView;
        this.splashContainer = splashContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static AdFragmentSplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdFragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false; the root is added to parent manually only when attachToParent
        // is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.ad_fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdFragmentSplashBinding bind(View rootView) {
        // The layout id is splash_container while the field is splashContainer, so lookups and
        // messages use the snake-case id.
        FrameLayout splashContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.splash_container);
        if (splashContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.splash_container)));
        }
        // The cast requires the root to be a RelativeLayout, otherwise ClassCastException.
        return new AdFragmentSplashBinding((RelativeLayout) rootView, splashContainer);
    }
}
