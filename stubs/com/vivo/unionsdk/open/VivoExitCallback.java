// Stand-in for the vivo union SDK, which no registry serves: only what the app calls.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
