/*
 * Loads one page of the user's bookings. The paging and status filters travel unchanged in the
 * caller's map, and the reply is read as a ResultBean holding an ArrayList of BookingListBean.
 */
package com.vellarex.customize.bus.http.presenter.custom.appointment;

import com.google.gson.reflect.TypeToken;
import com.vellarex.customize.bus.http.bean.BookingListBean;
import com.vellarex.customize.bus.http.bean.ResultBean;
import com.vellarex.customize.bus.http.presenter.HttpLivePresenter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的预约，分页（pageNum、pageSize、status）
 */
public class BookingMyListPresenter extends HttpLivePresenter<ArrayList<BookingListBean>> {

    public void get(HashMap<String, String> params) {
        post("custom", params, new TypeToken<ResultBean<ArrayList<BookingListBean>>>() {}.getType());
    }
}
