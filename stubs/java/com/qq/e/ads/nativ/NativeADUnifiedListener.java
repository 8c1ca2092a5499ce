// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: an ad service that is not rebuilt, so every request answers "no ad".
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
