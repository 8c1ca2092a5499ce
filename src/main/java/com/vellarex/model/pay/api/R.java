package com.vellarex.model.pay.api;

public final class R {

    private R() {
    }
}
