/*
 * Runs the splash screen: it shows an open-screen ad, then leaves for the main screen or for
 * login. onDispatchEvent reveals the root container and picks the ad position. loadAd asks
 * AdRepository for that ad. A fragment result is placed into the container, and the second
 * callback ends the splash through openMainActivity. startMainActivity sends the user to login or
 * to MainActivity, then closes this activity.
 */
package com.vellarex.pingdingshan.intelligence.travel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.vellarex.ibd.base.model.cache.ActiveCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.model.widget.BaseLoadingActivity

class LaunchActivity : BaseLoadingActivity() {
    override fun onInterceptEvent(): Boolean {
        return true
    }

    override fun openMainActivity() {
        startMainActivity()
    }

    override fun getBackgroundResId(): Int {
        return R.mipmap.bg_loading
    }

    override fun onDispatchEvent() {
        findViewById<FrameLayout>(com.vellarex.ibd.model.widget.R.id.root_container).visibility = View.VISIBLE
        // When the launching intent carries "isAgainOpen" true, the second open-screen position is
        // used. A missing extra defaults to false, so a normal start loads the regular open-screen
        // position.
        if (intent.getBooleanExtra("isAgainOpen", false)) {
            // 再次开启APP的时候加载第二个开屏广告
            loadAd(AdPosition.SECOND_OPEN_SCREEN.value)
        } else {
            loadAd(AdPosition.OPEN_SCREEN.value)
        }
    }

    private fun loadAd(key: String) {
        AdRepository.loadAd(this, key, {
            when (it) {
                is AdRepository.AdResult.FragmentResult -> {
                    // commitAllowingStateLoss lets the swap go through even if the callback
                    // arrives after the activity state was saved. The cost is that the transaction
                    // can be lost on restore.
                    supportFragmentManager.beginTransaction()
                        .replace(com.vellarex.ibd.model.widget.R.id.root_container, it.fragment)
                        .commitAllowingStateLoss()
                    setImageLogoView(R.mipmap.ic_launcher, "#765EFF")
                }
                is AdRepository.AdResult.ResIdResult -> {

                }
            }
        }, {
            // Invoked from the second callback passed to AdRepository.loadAd.
            openMainActivity()
        })
    }

    private fun startMainActivity() {
        val bundle = Bundle()
        // 防止按钮连续被点击
        if (!BtnClickUtils.isFastDoubleClick()) {
            if (ActiveCache.needLogin(MainActivity::class.java.name)) {
                UserLoginCache.openLogin(this)
            } else {
                val i = Intent(this, MainActivity::class.java)
                i.putExtras(bundle)
                startActivity(i)
            }
        }
        // finish runs on every path, including a fast repeated call that skipped navigation, so
        // the splash never remains behind the next screen.
        finish()
    }

}
