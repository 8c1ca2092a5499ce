// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: an ad service that is not rebuilt, so every request answers "no ad".
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {}

    /** Nothing to start: reports started at once. */
    public static void start(OnStartListener listener) {
        listener.onStartSuccess();
    }
}
