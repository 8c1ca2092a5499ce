/*
 * Shows a daily sign-in calendar and a list of point tasks, and lets the user sign in and claim
 * task points. Setup shows a loading state and requests the calendar. A successful calendar
 * response rebuilds the row of day slots and then loads the tasks inside the same coroutine. A
 * sign-in click disables the button and requests the calendar again, which rebuilds both the
 * calendar and the tasks. A task view calls back into receiveIntegral to claim points.
 */
package com.vellarex.pingdingshan.intelligence.travel.integral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.ReceiveIntegral
import com.vellarex.customize.bus.http.bean.SignCalendar
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.userApiService
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.dateFormatDate
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.pingdingshan.intelligence.travel.databinding.HomeIntegralSignInBinding
import com.vellarex.pingdingshan.intelligence.travel.integral.weidget.IntegralTaskView
import com.vellarex.pingdingshan.intelligence.travel.integral.weidget.SignInView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IntegralSignInFragment : BaseFragment() {

    lateinit var binding: HomeIntegralSignInBinding

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeIntegralSignInBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        showPageLoadingStatus()
        // The tasks are requested only after this calendar request succeeds, so a calendar error
        // leaves the task list unloaded.
        requestGetSignCalendar()
    }

    override fun initListener() {
        super.initListener()
        binding.btnSignIn.setOnClickListener {
            userSign()
        }
    }


    private fun userSign() {
        // On success the button is disabled before the refresh, and takeLastOrPad may disable it
        // again if the newest record is dated today.
        lifecycleScope.launch(Dispatchers.Main) {
            safeRequest(api = {
                userApiService.userSign()
            }, onLoading = {
                buildDialog()
            }, onComplete = {
                closedDialog()
            }, onError = {
                showLongToast(it)
            }, onResponse = { _, message ->
                binding.btnSignIn.isEnabled = false
                binding.btnSignIn.text = "已签到"
                requestGetSignCalendar()
                showLongToast(message)
            })
        }
    }

    fun requestGetSignCalendar() {
        lifecycleScope.launch(Dispatchers.Main) {
            safeRequest(api = {
                userApiService.getSignCalendar()
            }, onError = {
                showPageErrorStatus()
            }, onResponse = { data, _ ->
                showPageContentStatus()

                binding.clSignIn.removeAllViews()
                val list: List<SignCalendar.Record?> =
                    takeLastOrPad(data.recordList, data.showSize.toIntSafely())

                list.forEachIndexed { index, record ->
                    val signInView = SignInView(requireContext())
                    // Zero width with weight 1 splits the row equally among the day slots.
                    signInView.layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1.0f
                        )
                    updateSignInView(
                        index == 0,
                        index == list.size - 1,
                        signInView,
                        index,
                        data,
                        record
                    )
                    binding.clSignIn.addView(signInView)
                }
                requestTask()
            })
        }
    }

    /**
     * Must run inside a coroutine; here it runs in the calendar request's coroutine. No onError
     * handler is passed, so a failure leaves the task list as it was.
     */
    suspend fun requestTask() {
        safeRequest(api = {
            userApiService.getIntegralTask()
        }, onResponse = { data, _ ->
            binding.llTask.removeAllViews()
            data.forEach { task ->
                val integralTaskView = IntegralTaskView(requireContext())
                // Only stateId "1" sends a claim request; any other state returns false without a
                // network call.
                integralTaskView.setData(task) { signId, stateId ->
                    if (stateId == "1") {
                        receiveIntegral(signId)
                    } else {
                        false
                    }
                }
                binding.llTask.addView(integralTaskView)
            }
        })
    }

    /**
     * Must be called from a coroutine. The dialog stays open until the request returns. Returns
     * true only when the response code is 0, and the response message is shown as a toast either
     * way.
     */
    suspend fun receiveIntegral(operationType: String): Boolean {
        buildDialog()

        val response = safeRequest {
            userApiService.receiveIntegral(ReceiveIntegral(operationType))
        }

        closedDialog()

        showLongToast(response.message)
        return response.code == 0
    }

    fun updateSignInView(
        isFirst: Boolean,
        isLast: Boolean,
        signInView: SignInView,
        index: Int,
        data: SignCalendar,
        signCalendar: SignCalendar.Record?
    ) {
        // Day numbers start at 1, and the reward scales with the day number: with increasePoint 5
        // and index 2, the slot shows "+15" and "第3天". A slot counts as signed when its record is
        // non-null.
        val title = index + 1
        signInView.setData(
            isFirst,
            isLast,
            "+${data.increasePoint.toIntSafely() * title}",
            "第${title}天",
            signCalendar != null
        )
    }


    // Sorted records padded with empty slots up to size; if today is not signed yet, the last slot stays empty.
    fun takeLastOrPad(list: List<SignCalendar.Record>?, size: Int): List<SignCalendar.Record?> {
        // Null or empty input gives only null slots; a size of zero or less gives an empty list.
        if (list == null || list.isEmpty()) {
            return listOfNulls(size)
        }

        val localList =
            list.sortedBy { it.sort.toIntSafely() }
        val lastRecord =
            localList.last()
        val dateStr = lastRecord.signTime
        // Takes the date part of signTime, before its last space, and compares it with today's
        // formatted date to decide whether today is already signed.
        if (dateStr.substringBeforeLast(" ") == getTimeToString(format = dateFormatDate)) {
            binding.btnSignIn.isEnabled = false
            binding.btnSignIn.text = "已签到"
            // With size 7 and 3 records, this gives 3 records followed by 4 nulls; with 9 records,
            // it keeps the last 7.
            return localList.takeLast(size.coerceAtLeast(0)) + listOfNulls(size - localList.size)
        } else {
            // The last slot is reserved for today: size 7 with 3 records gives 3 records, 3 nulls
            // and 1 null; with 10 records, it gives the last 6 and 1 null.
            return localList.takeLast((size - 1).coerceAtLeast(0)) + listOfNulls(size - 1 - localList.size) + listOfNulls(1)
        }
    }

    /**
     * A count of zero or less yields an empty list, so the padding arithmetic above never asks
     * List for a negative size.
     */
    private fun listOfNulls(count: Int): List<SignCalendar.Record?> {
        return if (count <= 0) {
            emptyList()
        } else {
            List(count) { null }
        }
    }
}
