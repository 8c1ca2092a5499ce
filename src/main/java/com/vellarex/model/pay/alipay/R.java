package com.vellarex.model.pay.alipay;

public final class R {
    private R() {
    }
}
