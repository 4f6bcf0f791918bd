// Stand-in for the vivo ad SDK, which no registry serves: only what the app calls.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StubAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd extends StubAd<UnifiedVivoNativeExpressAdListener> {

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, params, listener);
    }

    public void loadAd() {
        load();
    }

    /** A click on the view stands in for the template's close button. */
    @Override
    protected void loaded() {
        VivoNativeExpressView view = new VivoNativeExpressView(activity);
        view.setBackgroundColor(Color.rgb(76, 175, 80));
        view.setMinimumHeight(300);
        view.setOnClickListener(v -> post(() -> listener.onAdClose(view), 0));
        listener.onAdReady(view);
    }

    @Override
    protected void failed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
