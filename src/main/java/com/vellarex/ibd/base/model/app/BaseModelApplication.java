/*
 * Module application logic that holds process-wide singletons: one Gson and one
 * UserLocationService. Both are created when the class loads and are shared through the static
 * getters.
 */
package com.vellarex.ibd.base.model.app;

import com.google.gson.Gson;
import com.vellarex.ibd.base.model.base.BaseAppLogic;

/** 描述：基础模块的应用逻辑：全局 Gson 与用户定位服务。 */
public class BaseModelApplication extends BaseAppLogic {

    public static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    private static final UserLocationService userLocationService = new UserLocationService();

    public static UserLocationService getUserLocationService() {
        return userLocationService;
    }
}
