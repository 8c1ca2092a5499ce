package com.vellarex.ibd.model.common.data;

public final class R {
    private R() {
    }
}
