/*
 * Asks for the bookable dates and time slots of one appointment option through the inherited post
 * with the "custom" argument. It sends only the treeUuid and reads the reply as a ResultBean
 * wrapping a list of AppointmentPlanDate.
 */
package com.vellarex.customize.bus.http.presenter.custom.appointment;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.AppointmentPlanDate;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 预约选项的可约日期及时段
 */
public class AppointmentPlanPresenter extends HttpLivePresenter<ArrayList<AppointmentPlanDate>> {

    public void getDatePlan(String treeUuid) {
        post("custom", Collections.singletonMap("treeUuid", treeUuid), new TypeToken<ResultBean<ArrayList<AppointmentPlanDate>>>() {}.getType());
    }
}
