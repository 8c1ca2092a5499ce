/*
 * Base page that wraps the subclass's root view in a FrameLayout, then runs both initChildView
 * forms and initListener once the view exists. Page-status screens (loading, error, empty, not
 * logged in) are laid over that wrapper or over a view chosen with bindPageStatusView, and taps on
 * them go to a UiStatusListener. It also offers a modal loading dialog, toasts and a main-thread
 * poll handler. Pay results are observed from onCreate, and the location service starts in
 * onResume when needLocation is true. onDestroyView drops the polls and status views and closes
 * the dialog.
 */
package com.vellarex.ibd.base.model.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vellarex.ibd.base.model.R;
import com.vellarex.ibd.base.model.app.BaseModelApplication;
import com.vellarex.ibd.base.model.easy.EasyMainActivity;
import com.vellarex.ibd.base.model.pay.PayResultObservers;
import com.vellarex.ibd.base.model.util.ToastUtil;

/**
 * 描述：页面基类。子类在 initRootView 中给出根视图，在 initChildView / initListener 中初始化。
 * The root view is wrapped in a FrameLayout so that the page-status layouts (loading, empty, error,
 * not logged in) can be laid over it; bindPageStatusView moves them over another view instead.
 */
public abstract class BaseFragment extends Fragment {

    /** Page status codes handed to UiStatusListener when the user taps a status page. */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_CONTENT = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_NOT_LOGIN = 5;

    /**
     * Empty by default, so a page without a set name shows a blank tab in TabFragmentAdapter.
     */
    private String tabName = "";
    private Dialog loadingDialog;
    private UiStatusListener uiStatusListener;
    /**
     * The view the status layer covers: the wrapper from onCreateView, or a view given to
     * bindPageStatusView. It is null after onDestroyView.
     */
    private View statusTarget;
    /**
     * Built lazily on the first status page. Null means it is not built yet or the bound view has
     * no parent group.
     */
    private FrameLayout statusLayer;
    /**
     * Bound to the main looper rather than the view, which is why onDestroyView must clear it.
     */
    private final Handler pollHandler = new Handler(Looper.getMainLooper());

    public abstract View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Both initChildView overloads are called, this one first; a subclass overrides whichever it
     * needs.
     */
    public void initChildView(Bundle savedInstanceState) {
    }

    public void initChildView() {
    }

    public void initListener() {
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /** True when the page wants the user's location: onResume then starts the location service. */
    public boolean needLocation() {
        return false;
    }

    /** Key events from the hosting EasyMainActivity; true consumes the event. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** The pay page was closed (PayResultFlow.emitClosePage). */
    public void onPayPageClose(int code) {
    }

    /** A payment finished; code 0 is success. */
    public void onPayResult(int code, String type) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result whose type is "close" goes to onPayPageClose; every other result goes to
        // onPayResult with its pay type.
        PayResultObservers.observe(this, result -> {
            if ("close".equals(result.getType())) {
                onPayPageClose(result.getCode());
            } else {
                onPayResult(result.getCode(), result.getPayType());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needLocation()) {
            // start returns at once while the service already listens, so calling it on every
            // resume adds no extra listeners.
            BaseModelApplication.getUserLocationService().start(requireContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = initRootView(inflater, container, savedInstanceState);
        // A page without a root view gets no wrapper, so statusTarget stays unset and status pages
        // show nothing.
        if (root == null) {
            return null;
        }
        // The wrapper becomes getView(). showStatus and statusLayer compare against it to decide
        // whether the layer goes inside it or beside a bound view.
        FrameLayout wrapper = new FrameLayout(inflater.getContext());
        wrapper.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusTarget = wrapper;
        return wrapper;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChildView(savedInstanceState);
        initChildView();
        initListener();
    }

    @Override
    public void onDestroyView() {
        // Without this, pending poll runnables would still run after the view is gone.
        pollHandler.removeCallbacksAndMessages(null);
        closedDialog();
        // The next view rebuilds its layer; a view bound through bindPageStatusView has to be
        // bound again.
        statusLayer = null;
        statusTarget = null;
        super.onDestroyView();
    }

    /** Runs r on the page's view after delayMillis; nothing when the view is gone. */
    public void postDelayed(Runnable r, long delayMillis) {
        View view = getView();
        if (view != null) {
            view.postDelayed(r, delayMillis);
        }
    }

    public void showLongToast(String msg) {
        ToastUtil.showLongToast(getContext(), msg);
    }

    public void showShortToast(String msg) {
        ToastUtil.showShortToast(getContext(), msg);
    }

    /** Closes the hosting page; EasyMainActivity plays its closing animation. */
    public void finishThis() {
        FragmentActivity activity = getActivity();
        if (activity instanceof EasyMainActivity) {
            ((EasyMainActivity) activity).finishThis();
        } else if (activity != null) {
            activity.finish();
        }
    }

    public void onAddChildFragment(@IdRes int containerViewId, Fragment fragment) {
        // replace swaps out whatever fragment is in the container. commitAllowingStateLoss lets
        // the change happen after state is saved, but the change is lost if that state is
        // restored.
        getChildFragmentManager().beginTransaction()
                .replace(containerViewId, fragment)
                .commitAllowingStateLoss();
    }

    public void buildDialog() {
        buildDialog(null, null);
    }

    /** Shows the modal loading dialog; a second call only updates its texts. */
    public void buildDialog(String title, String msg) {
        // An unattached fragment has no context, so nothing is shown.
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(requireContext());
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.base_dialog_progress);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // A null title or message hides its text view, so buildDialog() with no arguments hides
        // both texts.
        setText(loadingDialog.findViewById(R.id.tv_base_progress_title), title);
        setText(loadingDialog.findViewById(R.id.tv_base_progress_msg), msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private static void setText(View view, String text) {
        if (view instanceof TextView) {
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
            ((TextView) view).setText(text);
        }
    }

    public void closedDialog() {
        // Only dismisses; the dialog object is kept and reused by the next buildDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setUiStatusListener(UiStatusListener listener) {
        this.uiStatusListener = listener;
    }

    /** Lays the status pages over this view (in its parent, in its place) instead of over the whole page. */
    public void bindPageStatusView(View view) {
        // Clearing statusLayer makes the next status page build a new layer beside this view.
        statusTarget = view;
        statusLayer = null;
    }

    public void showPageLoadingStatus() {
        showStatus(R.layout.ui_status_layout_loading, STATUS_LOADING);
    }

    public void showPageErrorStatus() {
        showStatus(R.layout.ui_status_layout_load_error, STATUS_ERROR);
    }

    public void showPageEmptyStatus() {
        showStatus(R.layout.ui_status_layout_empty, STATUS_EMPTY);
    }

    public void showPageNotLoginStatus() {
        showStatus(R.layout.ui_status_layout_not_login, STATUS_NOT_LOGIN);
    }

    public void showPageContentStatus() {
        if (statusLayer != null) {
            statusLayer.removeAllViews();
            statusLayer.setVisibility(View.GONE);
        }
        // A bound view hidden by showStatus is shown again. The wrapper is never hidden, because
        // the layer lives inside it.
        if (statusTarget != null && statusTarget != getView()) {
            statusTarget.setVisibility(View.VISIBLE);
        }
    }

    private void showStatus(int layoutId, int status) {
        // Null when there is no target or the bound view has no parent group; the call then does
        // nothing.
        FrameLayout layer = statusLayer();
        if (layer == null) {
            return;
        }
        // Only one status page sits in the layer at a time. Example: showPageErrorStatus after
        // showPageLoadingStatus swaps the loading layout for the error one.
        layer.removeAllViews();
        View page = LayoutInflater.from(layer.getContext()).inflate(layoutId, layer, false);
        layer.addView(page);
        layer.setVisibility(View.VISIBLE);
        // A bound view is hidden so that the layer, which copies its layout params, takes its
        // place.
        if (statusTarget != getView()) {
            statusTarget.setVisibility(View.GONE);
        }
        // The loading page gets no click handler, so taps on it reach no listener.
        if (status != STATUS_LOADING) {
            // status is the code the page was shown with, e.g. 3 for the error page.
            page.setOnClickListener(v -> {
                if (uiStatusListener != null) {
                    uiStatusListener.onUiStatusListener(status);
                }
            });
        }
    }

    private FrameLayout statusLayer() {
        // Returns the existing layer, or null when there is nothing to lay it over.
        if (statusLayer != null || statusTarget == null) {
            return statusLayer;
        }
        statusLayer = new FrameLayout(statusTarget.getContext());
        // Clickable, so touches on a status page do not fall through to the content underneath.
        statusLayer.setClickable(true);
        if (statusTarget == getView()) {
            ((FrameLayout) statusTarget).addView(statusLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (statusTarget.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) statusTarget.getParent();
            // The layer is inserted right after the bound view with a copy of its layout params,
            // so it takes that view's slot. Example: a view at index 2 gets its layer at index 3.
            parent.addView(statusLayer, parent.indexOfChild(statusTarget) + 1, copyParams(statusTarget.getLayoutParams()));
        } else {
            // A view with no ViewGroup parent gets no layer, and the next status call tries again.
            statusLayer = null;
        }
        return statusLayer;
    }

    private static ViewGroup.LayoutParams copyParams(ViewGroup.LayoutParams lp) {
        // ConstraintLayout and LinearLayout params are checked before MarginLayoutParams, which
        // both extend, so their constraints or weight survive the copy. Params of other parents
        // are copied only as margin or plain params.
        if (lp instanceof ConstraintLayout.LayoutParams) {
            return new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) lp);
        }
        if (lp instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new ViewGroup.LayoutParams(lp);
    }

    /** Runs r on the main thread after delayMs; all pending polls are dropped when the view goes. */
    public void postPoll(Runnable r, long delayMs) {
        pollHandler.postDelayed(r, delayMs);
    }

    public void removePoll(Runnable r) {
        // Removes only pending runs of this same Runnable instance.
        pollHandler.removeCallbacks(r);
    }
}
