/*
 * Base class for bottom-sheet dialog fragments; each subclass supplies the layout, the theme and
 * the sheet height through three abstract getters. onCreateView inflates the layout and getTheme
 * returns the subclass style. onStart runs once the dialog exists and finds the Material sheet
 * container. It applies the height and peek height when they are nonzero, expands the sheet, then
 * applies bottom insets to the content view. The behavior field is set only after onStart finds
 * the container, so it stays null before that.
 */
package com.vellarex.ibd.base.model.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.vellarex.ibd.base.model.base.insets.DialogInsets
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 底部弹起界面Fragment 基类
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    var behavior: BottomSheetBehavior<FrameLayout>? = null


    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog?
        val bottomSheet = dialog?.takeIf {
            it.delegate != null
        }?.delegate?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // Zero keeps the container's existing height; for example, getViewHight() returning
            // 600 sets both the layout height and the peek height to 600 px.
            if (height != 0) {
                layoutParams.height = height
            }
            bottomSheet.layoutParams = layoutParams
            this.behavior = BottomSheetBehavior.from(bottomSheet)
            if (height != 0) {
                val behavior = this.behavior
                if (behavior != null) {
                    behavior.setPeekHeight(height)
                }
            }
            val behavior = this.behavior
            if (behavior != null) {
                // The sheet is expanded each time onStart finds the container, so it opens fully
                // rather than resting at its peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        val view = view
        if (view != null) {
            DialogInsets.applyBottom(view)
        }
    }

    override fun getTheme(): Int {
        return getStyleTheme()
    }

    protected val height: Int
        get() = getViewHight()

    protected fun onAddChildFragment(containerViewId: Int, fragment: Fragment?) {
        childFragmentManager.beginTransaction().run {
            // The fragment must be non-null here, and commitAllowingStateLoss lets the replace go
            // ahead even after state has been saved.
            replace(containerViewId, fragment!!)
            commitAllowingStateLoss()
        }

    }

    abstract fun getViewHight(): Int
    abstract fun getStyleTheme(): Int
    abstract fun getViewlayoutId(): Int
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getViewlayoutId(), container, false)
    }
}
