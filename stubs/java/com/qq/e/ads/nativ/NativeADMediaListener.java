// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: an ad service that is not rebuilt, so every request answers "no ad".
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoLoaded(int videoDuration);

    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoStop();

    void onVideoClicked();

    void onVideoError(AdError error);
}
