// Stand-in for the vivo ad SDK, which no registry serves: only what the app calls.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StubAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd extends StubAd<UnifiedVivoSplashAdListener> {
    /** How long the splash shows before it reports its time over. */
    static final long DISPLAY_MILLIS = 5000;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params, listener);
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void loaded() {
        View view = new View(activity);
        view.setBackgroundColor(Color.rgb(156, 39, 176));
        listener.onAdReady(view);
        listener.onAdShow();
        post(listener::onAdTimeOver, DISPLAY_MILLIS);
    }

    @Override
    protected void failed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
