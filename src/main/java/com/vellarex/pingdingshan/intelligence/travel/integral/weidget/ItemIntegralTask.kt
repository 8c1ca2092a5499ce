/*
 * One task row that shows the task name, its point reward and an action button whose label and
 * enabled state follow the task's receive status. setData fills the views and then installs a
 * button listener. That listener runs the caller's suspend callback in a main-thread coroutine
 * scope that the view owns. The scope is cancelled on detach, which also cancels any callback
 * still running, and it is replaced on the next attach.
 */
package com.vellarex.pingdingshan.intelligence.travel.integral.weidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.customize.bus.http.bean.IntegralTask
import com.vellarex.pingdingshan.intelligence.travel.databinding.HomeItemIntegralTaskBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ItemIntegralTask : FrameLayout {
    internal lateinit var binding: HomeItemIntegralTaskBinding

    /**
     * SupervisorJob stops one failed callback coroutine from cancelling the whole scope for later
     * clicks. Dispatchers.Main lets the coroutine update the button directly.
     */
    private var viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Only the single-argument constructor inflates the layout
    constructor(context: Context) : super(context) {
        binding = HomeItemIntegralTaskBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A scope cancelled by an earlier detach cannot launch anything, so a fresh one replaces
        // it when the view returns to a window.
        if (!viewScope.isActive) {
            viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
    }

    override fun onDetachedFromWindow() {
        viewScope.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * 更新UI
     */
    private fun updateUI(task: IntegralTask.Task) {
        binding.tvTaskName.text = task.operationName
        // A point value of 10, for example, is shown as "+10".
        binding.tvIntegralValue.text = "+${task.point}"
        binding.btn.text = task.receiveStatusText
        // Status "2" disables the button; every other status leaves it clickable.
        binding.btn.isEnabled = task.receiveStatus != "2"
    }

    private fun setButtonClickListener(
        task: IntegralTask.Task,
        onClickListener: suspend (String, String) -> Boolean
    ) {
        binding.btn.setOnClickListener {
            // The status is the value captured when setData ran. "0" only fires the callback. "1"
            // also relabels and disables the button, but only when the callback returns true.
            when (task.receiveStatus) {
                "0" -> try {
                    viewScope.launch {
                        onClickListener(task.operationType, task.receiveStatus)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                "1" -> try {
                    viewScope.launch {
                        if (onClickListener(task.operationType, task.receiveStatus)) {
                            binding.btn.text = "已领取"
                            binding.btn.isEnabled = false
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                "2" -> {
                    // do nothing
                }

                else -> {
                    binding.btn.isEnabled = false
                }
            }
        }
    }

    /**
     * 设置数据
     */
    fun setData(task: IntegralTask.Task, onClickListener: suspend (String, String) -> Boolean) {
        updateUI(task)
        setButtonClickListener(task, onClickListener)
    }

}
