package com.vellarex.ibd.map.model;

public final class R {
    private R() {
    }
}
