/*
 * Binds the pay_activity_result layout to a typed holder with one required child, progressBar.
 * inflate loads the layout, adds it to the parent only when asked, and passes the root to bind.
 * bind looks up progressBar by id and builds the binding only if it is found; otherwise it throws
 * an exception naming the missing id. The root is cast to ConstraintLayout, so the layout's top
 * element must be one.
 */
package com.vellarex.model.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellarex.model.pay.R;

public final class PayActivityResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    private PayActivityResultBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayActivityResultBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, which is the view bind needs; attaching is done by hand on the next lines.
        View root = inflater.inflate(R.layout.pay_activity_result, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null; the one-argument inflate
            // avoids this by passing null together with false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayActivityResultBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id = R.id.progressBar);
            if (progressBar == null) {
                break missingId;
            }

            return new PayActivityResultBinding((ConstraintLayout) rootView, progressBar);
        }
        // id still holds the id whose lookup failed, so the message ends with that view's resource
        // name, for example one ending in id/progressBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
