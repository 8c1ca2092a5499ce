/*
 * Base activity that draws edge to edge and runs initView, then initListener, right after
 * super.onCreate. Subclasses set their own content view, and the insets step that follows pads
 * android.R.id.content.
 */
package com.vellarex.ibd.base.model.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowCompat;

import com.vellarex.ibd.base.model.base.insets.WindowInsetsAdapter;
import com.vellarex.ibd.base.model.util.ToastUtil;

/**
 * 描述：Activity 基类。窗口铺满屏幕（edge-to-edge），onCreate 依次调用 initView、initListener；
 * 内容视图由子类自己设置。autoApplyWindowInsets 为 true 时，内容区域按系统栏留出边距。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With system-window fitting off, content goes under the status and navigation bars. The
        // padding below keeps it clear of them unless autoApplyWindowInsets returns false.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        initView();
        initListener();
        if (autoApplyWindowInsets()) {
            View content = findViewById(android.R.id.content);
            WindowInsetsAdapter.observe(this, insets -> {
                Insets bars = WindowInsetsAdapter.systemBarInsets(insets);
                // The padding is replaced on each dispatch rather than added, so the content
                // view's own padding is overwritten. Example: a 24 px status bar and a 48 px
                // navigation bar give top 24 and bottom 48.
                content.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            });
        }
    }

    /** false: the activity consumes the window insets itself. */
    public boolean autoApplyWindowInsets() {
        return true;
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void showLongToast(String msg) {
        ToastUtil.showLongToast(this, msg);
    }
}
