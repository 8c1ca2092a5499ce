package com.vellarex.ibd.webview;

public final class R {

    private R() {
    }
}
