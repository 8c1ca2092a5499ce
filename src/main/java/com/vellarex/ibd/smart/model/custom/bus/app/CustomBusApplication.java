/*
 * Sets up process-wide state for the custom bus module when the application is created. It stores
 * the context and a shared Gson in static fields, subscribes itself to the default EventBus, and
 * hands a keyword library refresh to PostConsentStartup. When an account-deleted event arrives on
 * the main thread, it clears the saved line collection, the search history, the transfer history
 * and the POI history.
 */
package com.vellarex.ibd.smart.model.custom.bus.app;

import android.content.Context;

import com.vellarex.ibd.base.model.base.BaseAppLogic;
import com.vellarex.ibd.base.model.event.UserAccountDeletedEvent;
import com.vellarex.ibd.base.model.privacy.PostConsentStartup;
import com.vellarex.ibd.smart.model.custom.bus.dao.CollectionLineCache;
import com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordHelper;
import com.vellarex.ibd.smart.model.custom.bus.dao.PoiDao;
import com.vellarex.ibd.smart.model.custom.bus.dao.SearchHistoryDao;
import com.vellarex.ibd.smart.model.custom.bus.dao.TransferDao;
import com.google.gson.Gson;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomBusApplication extends BaseAppLogic {

    /**
     * These fields are static and filled only in onCreate, so getContext and getGson return null
     * until onCreate has run.
     */
    private static Context context;
    public static Gson gson;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = mApplication;
        gson = new Gson();
        // Without this registration, onUserAccountDeleted below never receives events.
        EventBus.getDefault().register(this);

        // The refresh is queued here rather than run directly. The lambda returns Unit.INSTANCE
        // because the callback is typed as a Kotlin function returning Unit.
        PostConsentStartup.INSTANCE.register(2, "search-font-lib", () -> {
            new KeyWordHelper().refresh();
            return Unit.INSTANCE;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAccountDeleted(UserAccountDeletedEvent event) {
        CollectionLineCache.Companion.clearCollection();
        SearchHistoryDao.Companion.clearHistory();
        TransferDao.Companion.clearHistory();
        PoiDao.Companion.clearHistory();
    }

    public static Gson getGson() {
        return gson;
    }

}
