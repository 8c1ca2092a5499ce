/*
 * Registers two asynchronous startup tasks with PostConsentStartup, one for authentication and one
 * for dictionaries. Both run on one HttpStartInitService that is created only when a task first
 * needs it. Each task hands its onDone callback to the service so the service reports completion.
 * On destroy, the service is shut down only if it was ever created.
 */
package com.vellarex.customize.bus.http.app

import com.vellarex.customize.bus.http.service.HttpStartInitService
import com.vellarex.ibd.base.model.base.BaseAppLogic
import com.vellarex.ibd.base.model.privacy.PostConsentStartup

class HttpApplication : BaseAppLogic() {

    override fun onCreate() {
        super.onCreate()

        // The service is not built here; obtainService runs only when PostConsentStartup invokes
        // the lambda.
        PostConsentStartup.registerAsync(
            0,
            "startup-auth",
            {onDone -> obtainService().startAuth(onDone) },
        )
        PostConsentStartup.registerAsync(
            1,
            "startup-dictionary",
            {onDone -> obtainService().startDictionaries(onDone) },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. makes this a no-op when neither task ever ran.
        service?.onDestroy()
    }

    // 延迟创建，仅在启动任务执行时初始化
    private var service: HttpStartInitService? = null
    /**
     * On the first call, a new service is created and stored, and later calls reuse that stored
     * instance.
     */
    private fun obtainService(): HttpStartInitService {
        var s = service
        if (s == null) {
            s = HttpStartInitService()
            service = s
        }
        return s
    }

}
