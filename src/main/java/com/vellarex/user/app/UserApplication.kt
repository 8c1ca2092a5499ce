/*
 * Module logic for the user area. onCreate registers the single ModifyPassengerService with
 * EventBus and records each resumed activity weakly, and onDestroy unregisters the service. The
 * companion holds one VerificationCodeService, one ModifyPassengerService and the weak reference
 * to the top activity, and hands them out through static getters. ModifyPassengerService posts
 * status events in a fixed order: start, then finish, then success or error.
 */
package com.vellarex.user.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.CountDownTimer
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.event.ModifyPassengerInfoEvent
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.event.ModifyPassengerStatus
import com.vellarex.ibd.base.model.event.ModifyPassengerStatusEvent
import com.vellarex.user.event.VerificationCodeTime
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.ref.WeakReference

/**
 * 用户模块：验证码倒计时、修改乘车人（页面直接调用，或由 EventBus 收到 ModifyPassengerInfoEvent）、记下前台页面
 */
class UserApplication : BaseAppLogic() {

    override fun onCreate() {
        super.onCreate()
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreate from throwing.
        if (!EventBus.getDefault().isRegistered(modifyPassengerService)) {
            EventBus.getDefault().register(modifyPassengerService)
        }
        // Nothing is tracked if mApplication is null.
        mApplication?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Weak, so the activity can still be collected. It is replaced only when another
                // activity resumes, not cleared on pause.
                top = WeakReference(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(modifyPassengerService)
    }

    /** 获取验证码后 60 秒倒计时，每秒发 VerificationCodeTime(剩余秒数)，结束时发 -1 */
    class VerificationCodeService {
        private var timer: CountDownTimer? = null

        fun start() {
            // Cancels any running countdown so a restart does not leave two timers posting.
            timer?.cancel()
            timer = object : CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds up to whole seconds. 60000 ms left gives 60 and 900 ms gives 1, so
                    // the last tick reads 1 before onFinish.
                    EventBus.getDefault().post(VerificationCodeTime((millisUntilFinished + 999) / 1000))
                }

                override fun onFinish() {
                    // -1 marks the end of the countdown.
                    EventBus.getDefault().post(VerificationCodeTime(-1L))
                }
            }.start()
        }
    }

    /** 修改乘车人：发 ModifyPassengerStatusEvent，开始、结束各一次，再发成功（内容为返回的 JSON）或失败（提示） */
    class ModifyPassengerService {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onModifyEvent(e: ModifyPassengerInfoEvent) {
            val bus = EventBus.getDefault()
            bus.post(ModifyPassengerStatusEvent(ModifyPassengerStatus.OnStart, ""))
            // Posts e.info to the user/modifyPassenger endpoint. The reply arrives in one of the
            // two callbacks below.
            RetrofitClient.INSTANCE.presenterApi.post("user", "modifyPassenger", e.info)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // use closes the body after reading it as a string.
                        val body = response.body()?.use { it.string() }
                        // Finish is posted before the outcome on both paths, so listeners can end
                        // loading first.
                        bus.post(ModifyPassengerStatusEvent(ModifyPassengerStatus.OnFinish, ""))
                        // Retrofit gives a null body for non-2xx replies, so for example a 500
                        // becomes error "HTTP 500".
                        if (body == null) {
                            bus.post(ModifyPassengerStatusEvent(ModifyPassengerStatus.OnError, "HTTP ${response.code()}"))
                        } else {
                            bus.post(ModifyPassengerStatusEvent(ModifyPassengerStatus.OnSuccess, body))
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        bus.post(ModifyPassengerStatusEvent(ModifyPassengerStatus.OnFinish, ""))
                        bus.post(ModifyPassengerStatusEvent(ModifyPassengerStatus.OnError, t.message ?: "网络请求失败"))
                    }
                })
        }
    }

    companion object {
        /**
         * The countdown length; ticks come every 1000 ms.
         */
        const val COUNT_DOWN_MILLIS = 60_000L
        private val verificationCodeService = VerificationCodeService()
        private val modifyPassengerService = ModifyPassengerService()
        /**
         * Starts empty, so topActivity returns null until the first activity resumes.
         */
        private var top = WeakReference<Activity>(null)

        /** 当前在前台的页面（支付宝授权要用） */
        @JvmStatic
        fun topActivity(): Activity? = top.get()

        @JvmStatic
        fun getVerificationCodeService(): VerificationCodeService = verificationCodeService

        @JvmStatic
        fun getModifyPassengerService(): ModifyPassengerService = modifyPassengerService
    }
}
