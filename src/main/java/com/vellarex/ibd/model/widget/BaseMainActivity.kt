/*
 * Base main screen that binds two presenters in onCreate and unbinds them in onDestroy, refreshes
 * cached user info when logged in, and sets the whole window to grayscale or full color from
 * remote config. On creation it requests notices for channel CODE_31 and, in zQInformation, shows
 * one random notice as a dialog, limited per day by counters kept in preferences. A notice that
 * arrives after state is saved is parked in pendingNotice and shown on the next onResume. Back
 * must be pressed twice within two seconds to finish.
 */
package com.vellarex.ibd.model.widget

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.vellarex.customize.bus.http.bean.InformationRequest
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.presenter.user.RefreshUserInfoPresenter
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationPresenter
import com.vellarex.customize.bus.http.widget.notice.NoticeChannelDialogFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseActivity
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.PreferencesUtils
import com.vellarex.ibd.base.model.util.getDateFormatDate
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.toIntSafely

open class BaseMainActivity : BaseActivity(), InformationPresenter.ZQInformationCallback,
    RefreshUserInfoPresenter.RefreshUserInfoCallback {

    /**
     * Starts at 0, so the first back press always shows the exit hint.
     */
    private var lastTime: Long = 0
    private var pendingNotice: InformationResponse? = null
    private lateinit var presenter: InformationPresenter
    private lateinit var refreshUserInfoPresenter:RefreshUserInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = InformationPresenter()
        presenter.bindView(this)

        refreshUserInfoPresenter = RefreshUserInfoPresenter()
        refreshUserInfoPresenter.bindView(this)
        if (UserLoginCache.isLogin()) {
            refreshUserInfoPresenter.refreshUserInfo()
        }

        // A missing or 0 greyScheme value (fallback 0) gives saturation 1, normal color; any other
        // integer gives 0, grayscale.
        setGraySheme(if((AppConfigCache.getAppConfigValue("greyScheme")?.toIntSafely(0)?:0) == 0) 1 else 0)

        requestPermission()
        loadAd()
    }

    /**
     * 设置为灰色
     * @param gray 饱和度（0 为灰色）
     */
    private fun setGraySheme(gray:Int){
        val decorView = window.decorView
        val paint = Paint()
        val cm = ColorMatrix()
        // Saturation 0 removes all color and 1 leaves colors unchanged; applied as a
        // hardware-layer paint on the decor view, the filter covers every view in the window.
        cm.setSaturation(gray.toFloat())
        paint.colorFilter = ColorMatrixColorFilter(cm)
        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    protected fun loadAd() {
        presenter.getZQInformation(InformationRequest(NoticeChannel.CODE_31.channelCode, "1"))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun exit() {
        val currentTime = System.currentTimeMillis()
        // A second press 1500 ms after the hint finishes; one 2500 ms after only shows the hint
        // again and restarts the window.
        if (currentTime - lastTime > 2000) {
            lastTime = currentTime
            showLongToast("再次点击退出应用")
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unBindView()
        refreshUserInfoPresenter.unBindView()
        BaseModelApplication.getUserLocationService().onDestroy()
    }

    /**
     * These callbacks are empty, so a failed notice or user-info request changes nothing on
     * screen.
     */
    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun onFail(presenter: Any?, msg: String?) {

    }

    override fun zQInformation(data: ResultBean<ArrayList<InformationResponse>>, channelCode: String) {
        // Only a success code with a non-empty list goes on, and one notice is picked at random
        // each time.
        if (data.code == 0 && data.data.isNotEmpty()) {
            val notice = data.data.random()
            val sp = PreferencesUtils.getString(this, "SPLASHID")
            val spCount = PreferencesUtils.getInt(this, "SPLASHCOUNT", 0)
            val cacheSplashDate = PreferencesUtils.getString(this, "SPLASHDATE")
            val dateString = getTimeToString(format = getDateFormatDate())
            val frameRepeat = AppConfigCache.getAppConfigValue("homeFrameRepeat")
            // An empty homeFrameRepeat allows one showing per day; otherwise the parsed value is
            // used, with 1 as the fallback.
            val frameCount = if (TextUtils.isEmpty(frameRepeat)) 1 else frameRepeat.toIntSafely(1)
            val cacheSplashTime = PreferencesUtils.getLong(this, "SPLASHDATE_TIME", 0)
            // On the same day a notice shows only while the saved count is below frameCount and
            // the elapsed milliseconds exceed homeFrameIntervalTime; with frameCount 2 and a saved
            // count of 1, one more showing saves 2 and later calls that day show nothing.
            if (dateString == cacheSplashDate) {
                // 相同日期
                if (spCount < frameCount) {
                    // 是否超出开屏广告总展示次数
                    val currentTime = System.currentTimeMillis()
                    val frameTime = AppConfigCache.getAppConfigValue("homeFrameIntervalTime")
                    // 有开屏展示次数
                    if (currentTime - cacheSplashTime > (frameTime ?: "0").toIntSafely(0)) {
                        // 超出开屏广告展示时间
                        saveSplash(notice.id, dateString, spCount + 1, currentTime)
                        showSplash(notice)
                    }
                }
            } else {
                // 不相同日期
                saveSplash(notice.id, dateString, 1, System.currentTimeMillis())
                showSplash(notice)
            }
        }
    }

    private fun showSplash(notice: InformationResponse) {
        // Showing a DialogFragment after onSaveInstanceState throws IllegalStateException, so the
        // notice waits for onResume instead.
        if (supportFragmentManager.isStateSaved) {
            pendingNotice = notice
            return
        }
        val fragment = NoticeChannelDialogFragment.getNewInstance("", arrayListOf(notice))
        fragment.show(supportFragmentManager, "NoticeChannelDialogFragment")
    }

    private fun saveSplash(id: String, date: String, index: Int, time: Long) {
        PreferencesUtils.putString(this, "SPLASHID", id)
        PreferencesUtils.putString(this, "SPLASHDATE", date)
        PreferencesUtils.putInt(this, "SPLASHCOUNT", index)
        PreferencesUtils.putLong(this, "SPLASHDATE_TIME", time)
    }


    override fun refreshUserInfo(data: ResultBean<UserInfo>) {
        // Login is checked again, so a response arriving after logout does not write user info
        // back into the cache.
        if (data.code == 0 && UserLoginCache.isLogin()) {
            UserLoginCache.refreshCacheUserInfo(data.data)
        }
    }


    /**
     * 自动处理WindowInsets
     */
    override fun autoApplyWindowInsets(): Boolean {
        return false
    }


    override fun onResume() {
        super.onResume()
        // The field is cleared before showSplash, which parks the notice again if state is still
        // saved.
        pendingNotice?.let {
            pendingNotice = null
            showSplash(it)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * 请求必要权限
     */
    private fun requestPermission() {
    }
}
