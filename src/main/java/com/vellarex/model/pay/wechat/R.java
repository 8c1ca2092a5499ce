package com.vellarex.model.pay.wechat;

public final class R {
    private R() {
    }
}
