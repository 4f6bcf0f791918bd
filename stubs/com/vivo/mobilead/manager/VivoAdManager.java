// Stand-in for the vivo ad SDK, which no registry serves: only what the app calls.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread: success when the config has a media id, else failure. */
    public void init(Context context, VAdConfig config, VInitCallback callback) {
        String mediaId = config.getMediaId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mediaId == null || mediaId.isEmpty()) {
                callback.failed(new VivoAdError(401, "media id is empty"));
            } else {
                callback.suceess();
            }
        });
    }
}
