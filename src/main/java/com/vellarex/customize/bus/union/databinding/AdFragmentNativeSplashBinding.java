/*
 * Binds the ad_fragment_native_splash layout to typed fields for a native splash ad: title and
 * description text, skip and call-to-action views, an icon, a poster, three images inside their
 * own container, a media view and the ad SDK's NativeAdContainer. Instances come only from bind,
 * which both inflate overloads call after inflating. bind looks up each of the twelve children by
 * id under the FrameLayout root, throws on the first one that is missing, and otherwise wraps all
 * of them in a new binding.
 */
package com.vellarex.customize.bus.union.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.customize.bus.union.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class AdFragmentNativeSplashBinding implements ViewBinding {
    public final TextView btnCta;
    public final TextView btnSkip;
    public final ImageView ivIcon;
    public final ImageView ivImg1;
    public final ImageView ivImg2;
    public final ImageView ivImg3;
    public final ImageView ivPoster;
    public final MediaView mediaView;
    private final FrameLayout rootView;
    /**
     * Typed as the ad SDK's container class, so the view with this id in the layout must be that
     * class or bind fails with ClassCastException.
     */
    public final NativeAdContainer splashAdContainer;
    public final LinearLayout threeImageContainer;
    public final TextView tvDesc;
    public final TextView tvTitle;

    /**
     * Private so that every instance is built by bind after all twelve views were found; no field
     * can be null.
     */
    private AdFragmentNativeSplashBinding(FrameLayout rootView, TextView btnCta, TextView btnSkip, ImageView ivIcon, ImageView ivImg1, ImageView ivImg2, ImageView ivImg3, ImageView ivPoster, MediaView mediaView, NativeAdContainer splashAdContainer, LinearLayout threeImageContainer, TextView tvDesc, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCta = btnCta;
        this.btnSkip = btnSkip;
        this.ivIcon = ivIcon;
        this.ivImg1 = ivImg1;
        this.ivImg2 = ivImg2;
        this.ivImg3 = ivImg3;
        this.ivPoster = ivPoster;
        this.mediaView = mediaView;
        this.splashAdContainer = splashAdContainer;
        this.threeImageContainer = threeImageContainer;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static AdFragmentNativeSplashBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without a parent and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static AdFragmentNativeSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attach is always false here; the view is added to parent by hand only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.ad_fragment_native_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdFragmentNativeSplashBinding bind(View rootView) {
        // Lookups run in field order, btnCta first and tvTitle last; if, say, ivImg2 and tvDesc
        // are both absent, only ivImg2 is reported because its check throws first.
        TextView btnCta = (TextView) ViewBindings.findChildViewById(rootView, R.id.btnCta);
        if (btnCta == null) {
            // getResourceName turns the numeric id into its resource name for the message, so the
            // error names the missing view rather than a bare number.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btnCta)));
        }
        TextView btnSkip = (TextView) ViewBindings.findChildViewById(rootView, R.id.btnSkip);
        if (btnSkip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btnSkip)));
        }
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIcon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivIcon)));
        }
        ImageView ivImg1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivImg1);
        if (ivImg1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivImg1)));
        }
        ImageView ivImg2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivImg2);
        if (ivImg2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivImg2)));
        }
        ImageView ivImg3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivImg3);
        if (ivImg3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivImg3)));
        }
        ImageView ivPoster = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivPoster);
        if (ivPoster == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivPoster)));
        }
        // findChildViewById only checks the id; a view of another class under this id passes the
        // null check and then fails the cast with ClassCastException instead.
        MediaView mediaView = (MediaView) ViewBindings.findChildViewById(rootView, R.id.mediaView);
        if (mediaView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mediaView)));
        }
        NativeAdContainer splashAdContainer = (NativeAdContainer) ViewBindings.findChildViewById(rootView, R.id.splashAdContainer);
        if (splashAdContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.splashAdContainer)));
        }
        // threeImageContainer is bound alongside ivImg1 to ivImg3, so callers can show or hide the
        // three images as a group through it.
        LinearLayout threeImageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.threeImageContainer);
        if (threeImageContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.threeImageContainer)));
        }
        TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDesc);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvDesc)));
        }
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvTitle)));
        }
        // The root cast requires the layout's top view to be a FrameLayout; argument order here
        // must match the private constructor's parameter list.
        return new AdFragmentNativeSplashBinding((FrameLayout) rootView, btnCta, btnSkip, ivIcon, ivImg1, ivImg2, ivImg3, ivPoster, mediaView, splashAdContainer, threeImageContainer, tvDesc, tvTitle);
    }
}
