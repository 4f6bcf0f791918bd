// Stand-in for the vivo union SDK, which no registry serves: only what the app calls.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class VivoUnionSDK {
    private static String appId;
    private static boolean debug;
    private static boolean privacyAgreed;

    /** Keeps the app id; privacy counts as agreed only when the config passes it. */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        VivoUnionSDK.appId = appId;
        VivoUnionSDK.debug = debug;
        privacyAgreed = configInfo.isPassPrivacy();
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /** Asks whether to quit: confirm calls onExitConfirm, cancel calls onExitCancel. */
    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
