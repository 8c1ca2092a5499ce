package com.vellarex.ibd.base.model.base;

/** 描述：状态页点击回调：3 加载失败、4 无数据、5 未登录。 */
public interface UiStatusListener {
    void onUiStatusListener(int uiStatus);
}
