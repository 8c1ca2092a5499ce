/*
 * Configures the shared base application before it starts. It sets channel parameters from the
 * build config, seeds the location cache with fixed city values, and sets the logo, database name
 * and about-page text. It also switches off AMap information collection. All of this is written
 * before super.onCreate, so the values are already in place when the base class initialises. Ad
 * preparation and the WeChat login flag are set only after the base class has finished.
 */
package com.vellarex.pingdingshan.intelligence.travel.app;

import com.amap.apis.utils.core.api.AMapUtilCoreApi;
import com.vellarex.ibd.base.model.app.HostApplication;
import com.vellarex.ibd.base.model.cache.AppConfig;
import com.vellarex.ibd.base.model.cache.UserLocationCache;
import com.vellarex.ibd.base.model.cache.UserLoginCache;
import com.vellarex.ibd.base.model.config.ChannelParams;
import com.vellarex.ibd.model.common.data.ad.AdRepository;
import com.vellarex.pingdingshan.intelligence.travel.BuildConfig;
import com.vellarex.pingdingshan.intelligence.travel.R;
import com.vellarex.pingdingshan.intelligence.travel.config.AppConfigKt;

/**
 * 描述：应用
 */
public class HostApp extends HostApplication {

    @Override
    public void onCreate() {
        //设置渠道
        ChannelParams.init(BuildConfig.CHANNEL_A, BuildConfig.CHANNEL_B);
        //用户位置缓存信息
        UserLocationCache.setCityName("平顶山");
        UserLocationCache.setCityCode("0375");
        UserLocationCache.setCityCenter(AppConfigKt.getCityCenter());
        UserLocationCache.setHeaderCityCode("410400");
        UserLocationCache.setRadius(50000);

        UserLocationCache.setAdCode("");
        UserLocationCache.setRequestIds("4e5f7551ca79c5f81ef950318945285a");

        //app标识图标
        AppConfig.Companion.setAppLogo(R.mipmap.ic_launcher);
        //设置数据库名称
        AppConfig.Companion.setDatabaseName("pdsBus.db");
        // Information collection in the AMap utility core is disabled before super.onCreate, so it
        // is already off when the base application starts.
        AMapUtilCoreApi.setCollectInfoEnable(false);
        //设置关于我们的信息
        AppConfig.Companion.setAppCompanyName("示例客运集团");
        AppConfig.Companion.setAppRecordNo("豫ICP备2024085514号-3A");

        super.onCreate();

        // Runs after super.onCreate, so the base application has finished its own setup before ads
        // are prepared.
        AdRepository.INSTANCE.prepareAfterConsent();
        UserLoginCache.setWeChatLogin(true);
    }

}
