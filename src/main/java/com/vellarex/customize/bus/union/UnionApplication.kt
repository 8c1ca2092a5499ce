/*
 * Configures and starts the ad SDK, but only inside the block passed to
 * PrivacySdkGate.runWhenAgreed under the key "gdt-union". None of this setup runs until the gate
 * invokes that block. Global settings for install-status collection, extra user data, privacy-info
 * reads, conversion options and single-process mode are applied first. Then initWithoutStart and
 * start run in that order, and a failed start is only logged.
 */
package com.vellarex.customize.bus.union

import android.util.Log
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.privacy.PrivacySdkGate
import com.vellarex.ibd.base.model.util.getAppMetaDataValueAny
import com.qq.e.ads.cfg.MultiProcessFlag
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting

class UnionApplication : BaseAppLogic() {
    override fun onCreate() {
        super.onCreate()
        PrivacySdkGate.runWhenAgreed("gdt-union") {
            //广点通
            //广点通不自动采集安装应用列表
            GlobalSetting.setEnableCollectAppInstallStatus(false)
            val extraUserMap: MutableMap<String, String> = HashMap()
            extraUserMap["shakable"] = "0"
            GlobalSetting.setExtraUserData(extraUserMap)
            val map: MutableMap<String, Boolean> = HashMap()
            // 禁止获取 cellId
            map["cell_id"] = false
            // 禁止获取 AndroidId
            map["android_id"] = false
            // Like the two entries above, these keys are set to false in the map passed to
            // setAgreeReadPrivacyInfo.
            map["mipaddr"] = false
            map["wipaddr"] = false
            GlobalSetting.setAgreeReadPrivacyInfo(map)

            val convOptimizeInfo: MutableMap<String, Boolean> = HashMap()
            convOptimizeInfo["soate"] = false
            GlobalSetting.setConvOptimizeInfo(convOptimizeInfo)
            MultiProcessFlag.setMultiProcess(false)

            // The app id comes from the application's manifest metadata and is turned into a
            // string before init.
            val adAppId =
                mApplication.getAppMetaDataValueAny("com.vellarex.ibd.ad.app.id").toString()
            GDTAdSdk.initWithoutStart(mApplication, adAppId)

            GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
                // Nothing further happens on success; no ad is requested here.
                override fun onStartSuccess() {}
                override fun onStartFailed(e: Exception) {
                    Log.e("gdt onStartFailed:", e.toString())
                }
            })
        }

    }
}
