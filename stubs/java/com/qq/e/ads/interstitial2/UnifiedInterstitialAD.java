// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: an ad service that is not rebuilt, so every request answers "no ad".
package com.qq.e.ads.interstitial2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Context context, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        // Answered later on the main thread, as a real request would be.
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(1, "no ad")));
    }

    public void show() {}

    public void destroy() {}

    public String getECPMLevel() { return ""; }

    public int getECPM() { return -1; }

    public int getVideoDuration() { return 0; }

    public Map<String, Object> getExtraInfo() { return Collections.emptyMap(); }
}
