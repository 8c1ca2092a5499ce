// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: an ad service that is not rebuilt, so every request answers "no ad".
package com.qq.e.comm.managers.setting;

import java.util.Map;

/** The settings are accepted and have nothing to act on. */
public class GlobalSetting {
    public static void setEnableCollectAppInstallStatus(boolean enable) {}

    public static void setExtraUserData(Map<String, String> data) {}

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {}

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {}
}
