/*
 * Hosts one BaseFragment chosen at runtime from the launching intent, optionally under a toolbar
 * titled from the intent. initView sets the layout, shows or hides the toolbar by the showTitle
 * extra, instantiates the fragment named by the className extra, records the container's original
 * bottom padding and then registers a window-insets observer that sizes the toolbar and container.
 * The hosted fragment is shared by the insets observer, key handling and result forwarding. Back
 * presses go first to web views, then to the fragment, and only then close the activity with the
 * close animation.
 */
package com.vellarex.ibd.base.model.easy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vellarex.ibd.base.model.R;
import com.vellarex.ibd.base.model.base.BaseActivity;
import com.vellarex.ibd.base.model.base.BaseFragment;
import com.vellarex.ibd.base.model.base.insets.SelfManagedInsets;
import com.vellarex.ibd.base.model.base.insets.WindowInsetsAdapter;
import com.vellarex.ibd.base.model.webview.WebBackRegistry;

public class EasyMainActivity extends BaseActivity {

    /**
     * Non-null once initFragment has run, because each failure path substitutes an
     * ErrorInfoFragment.
     */
    private BaseFragment fragment = null;
    private FrameLayout root = null;
    /**
     * Bottom padding the container had in the layout; insets are added to this value rather than
     * to the current padding.
     */
    private int containerBaseBottom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 必须在 setContentView 前请求 content transitions feature。
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean autoApplyWindowInsets() {
        // Reports false; insets for this screen are applied by the observer registered in
        // applyWindowInsets.
        return false;
    }

    @Override
    public void initView() {
        setContentView(R.layout.base_activity_common);
        boolean showTitle = getIntent().getBooleanExtra("showTitle", true);
        if (showTitle) {
            initToolbar();
        } else {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            root = findViewById(R.id.container);
            // Without a toolbar the container's margins are cleared so it starts flush with the
            // window; the insets observer later sets the margins it needs.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = 0;
            root.setLayoutParams(params);
        }
        initFragment();
        // 记录容器原始的 bottom padding 作为基线，重新分发 WindowInsets 时在其上加 insets.bottom，
        // 避免累积。
        containerBaseBottom = findViewById(R.id.container).getPaddingBottom();
        applyWindowInsets(showTitle);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener((v) -> finishThis());
    }

    private void initFragment() {
        Bundle bundle = getIntent().getExtras();
        try {
            // Any failure, including an unknown class name, a missing no-argument constructor or a
            // class that is not a BaseFragment, lands in the catch below and shows
            // ErrorInfoFragment; with no extras at all the error fragment is used directly.
            if (bundle != null)
                fragment = (BaseFragment) Class.forName(bundle.getString("className", ErrorInfoFragment.class.getName())).newInstance();
            else
                fragment = new ErrorInfoFragment();
        } catch (Exception e) {
            fragment = new ErrorInfoFragment();
        }
        // The whole extras bundle, possibly null, becomes the fragment's arguments, so the
        // fragment reads its own settings from the same extras.
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * 统一的 WindowInsets 消费入口。
     * Toolbar 可见：Toolbar 高度加上状态栏高度，并以 top padding 消费状态栏；
     *              容器 top margin 跟随 Toolbar，左右 margin 取系统栏。
     * Toolbar 隐藏：Fragment 实现 SelfManagedInsets 时自行消费，否则容器以 margin 与 bottom padding 兜底。
     */
    private void applyWindowInsets(boolean showTitle) {
        final View toolbar = findViewById(R.id.toolbar);
        final View container = findViewById(R.id.container);
        final int actionBarSize = resolveActionBarSize();

        WindowInsetsAdapter.observe(this,insets->{
            Insets systemBars = WindowInsetsAdapter.systemBarInsets(insets);
            // Re-evaluated on each dispatch, so a visibility change is picked up on the next pass.
            boolean toolbarVisible = showTitle && toolbar.getVisibility() == View.VISIBLE;
            boolean selfManaged = !toolbarVisible && fragment instanceof SelfManagedInsets;

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            if (toolbarVisible) {
                // For example, a 56dp action bar at density 3 is 168px; with a 72px status bar the
                // toolbar becomes 240px tall, its 72px top padding keeps its content below the
                // status bar, and the container's top margin becomes 240px.
                int desiredToolbarHeight = actionBarSize + systemBars.top;
                ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
                toolbarParams.height = desiredToolbarHeight;
                toolbar.setLayoutParams(toolbarParams);
                toolbar.setPadding(toolbar.getPaddingLeft(), systemBars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());

                params.topMargin = desiredToolbarHeight;
                params.leftMargin = systemBars.left;
                params.rightMargin = systemBars.right;
            } else {
                params.topMargin = selfManaged ? 0 : systemBars.top;
                params.leftMargin = selfManaged ? 0 : systemBars.left;
                params.rightMargin = selfManaged ? 0 : systemBars.right;
            }
            container.setLayoutParams(params);

            // Computed from the baseline so repeated dispatches do not stack: baseline 0 with a
            // 48px navigation bar gives 48px on every pass, not 96px after the second. A
            // self-managed fragment gets only the baseline and handles the bottom inset itself.
            container.setPadding(
                    container.getPaddingLeft(),
                    container.getPaddingTop(),
                    container.getPaddingRight(),
                    selfManaged
                            ? containerBaseBottom
                            : (containerBaseBottom + systemBars.bottom)
            );

            // Only a self-managed fragment receives the raw insets; otherwise the activity sets
            // the system bar appearance itself.
            if (selfManaged) {
                ((SelfManagedInsets) fragment).applySystemBarInsets(insets);
            } else {
                WindowInsetsAdapter.setSystemBarAppearance(this, !toolbarVisible, true);
            }
        });
    }

    /**
     * 请求重新分发 WindowInsets。
     */
    public void refreshWindowInsets() {
        // Re-dispatching from the content view reruns the observer above, which recomputes toolbar
        // size, margins and padding.
        final View decor = findViewById(android.R.id.content);
        if (decor != null) {
            ViewCompat.requestApplyInsets(decor);
        }
    }

    private int resolveActionBarSize() {
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // When the theme defines no actionBarSize, 56dp is converted by hand, e.g. 154px at
        // density 2.75.
        return Math.round(56f * getResources().getDisplayMetrics().density);
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishThis();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A web view that can go back consumes the key first, then the hosted fragment gets a
        // chance, and only an unconsumed back press closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && WebBackRegistry.dispatch()) {
            return true;
        }
        if (fragment.onKeyDown(keyCode, event)) return true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishThis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishThis() {
        finish();
        // Called after finish so the close animation replaces the default exit transition.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fragment tagged pay_fragment, when present, receives results in place of the hosted
        // fragment, which is added without a tag.
        Fragment f = getSupportFragmentManager().findFragmentByTag("pay_fragment");
        if (f == null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

}
