// Stand-in for the vivo ad SDK, which no registry serves: only what the app calls.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Load logic shared by the stand-in ads: an empty position id fails, any other is ready. Callbacks
 * are posted to the main Looper and dropped once the ad is destroyed; a null AdParams or listener
 * loads nothing.
 */
public abstract class StubAd<L> {
    protected final Activity activity;
    private final AdParams params;
    protected final L listener;
    protected boolean ready;
    protected boolean destroyed;

    protected StubAd(Activity activity, AdParams params, L listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    protected void post(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!destroyed) {
                callback.run();
            }
        }, delayMillis);
    }

    protected void load() {
        if (params == null || listener == null) {
            return;
        }
        String positionId = params.getPositionId();
        if (positionId == null || positionId.isEmpty()) {
            post(() -> failed(new VivoAdError(402, "position id is empty")), 0);
        } else {
            post(() -> {
                ready = true;
                loaded();
            }, 0);
        }
    }

    /** Takes the ready ad for one show; false when it is not ready. */
    protected boolean takeReady() {
        boolean wasReady = ready && !destroyed;
        ready = false;
        return wasReady;
    }

    protected abstract void loaded();

    protected abstract void failed(VivoAdError error);
}
