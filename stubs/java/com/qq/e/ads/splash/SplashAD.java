// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: an ad service that is not rebuilt, so every request answers "no ad".
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        // Answered later on the main thread, as a real request would be.
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(1, "no ad")));
    }

    public void showAd(ViewGroup container) {}
}
