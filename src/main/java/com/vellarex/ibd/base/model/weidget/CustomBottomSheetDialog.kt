/*
 * Builds a BottomSheetDialog whose sheet container is styled only when the dialog is shown,
 * because the sheet view is looked up inside the show listener. The container becomes transparent,
 * its behavior gets the hideable and draggable flags plus an optional peek height given as a
 * fraction of the screen height, and DialogInsets.applyBottom is applied to it. The Context
 * extension forwards to this function and keeps the default height.
 */
package com.vellarex.ibd.base.model.weidget

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.vellarex.ibd.base.model.base.insets.DialogInsets
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 创建一个透明背景的BottomSheetDialog，可设置是否可隐藏、是否可拖拽及默认高度比例
 */
fun customBottomSheetDialog(
    context: Context, hideable: Boolean = false,
    isDraggable: Boolean = false, heightPixels: Float = -1f,
): BottomSheetDialog {
    return BottomSheetDialog(context).apply {
        setOnShowListener {
            val bottomSheet =
                findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // If the container is not found, the dialog is shown without any of this styling.
            if (bottomSheet != null) {//背景设置为透明
                val behavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                behavior.isHideable = hideable//拖拽弹框消失
                behavior.isDraggable = isDraggable//拖拽生效
                // For example, 0.5 on a 2000-pixel-tall screen gives a peek height of 1000 pixels.
                // The default of -1 leaves the behavior's own peek height.
                if (heightPixels > 0f) {//设置默认高度
                    behavior.peekHeight =
                        (context.resources.displayMetrics.heightPixels * heightPixels).toInt()
                }
                DialogInsets.applyBottom(bottomSheet)
            }
        }
        // Cancelable follows hideable, so with the defaults back presses and outside taps do not
        // cancel the dialog.
        setCancelable(hideable)
    }
}

fun Context.customBottomSheetDialog(hideable: Boolean = false, isDraggable: Boolean = false) =
    customBottomSheetDialog(this, hideable, isDraggable)
