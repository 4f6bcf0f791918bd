/*
 * Runs once at process start: keeps the Application in a static field, initializes the ad SDK and
 * union SDK from string resources, then sets a hidden platform flag by reflection. Init runs
 * before closeAndroidPDialog. Init skips SDK setup when MediaID is empty and reflection errors are
 * caught, so onCreate completes in either case.
 */
package com.bg.game;

import android.app.Application;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MainApplication extends Application {
    /**
     * Set in onCreate; null until the framework has called it.
     */
    public static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Init();
        closeAndroidPDialog();
    }

    /**
     * Fetches the current ActivityThread through its static currentActivityThread method and sets
     * its mHiddenApiWarningShown field to true. Any reflection error, such as the field being
     * absent on a given platform version, is caught and printed, so startup continues.
     */
    private void closeAndroidPDialog() {
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = cls.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field warningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            warningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Init() {
        // Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
        // empty included, gives false.
        L.setIsDebug(Boolean.parseBoolean(getString(R.string.debug)));
        // With an empty MediaID neither SDK is initialized.
        if (!getString(R.string.MediaID).equals("")) {
            VAdConfig config = new VAdConfig.Builder().setMediaId(getString(R.string.MediaID))
                    .setDebug(Boolean.parseBoolean(getString(R.string.debug)))
                    .setCustomController(new VCustomController() {
                        @Override
                        public boolean isCanUsePhoneState() {
                            return true;
                        }

                        @Override
                        public String getImei() {
                            return null;
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return true;
                        }

                        @Override
                        public VLocation getLocation() {
                            return null;
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            return true;
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return true;
                        }
                    }).build();
            // The outcome arrives through the callback and is only logged.
            VivoAdManager.getInstance().init(this, config, new VInitCallback() {
                @Override
                public void suceess() {
                    L.d("SDKInit", "suceess");
                }

                @Override
                public void failed(VivoAdError adError) {
                    L.e("SDKInit", "failed: " + adError.toString());
                }
            });
            String appID = getString(R.string.appID);
            VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
            // Privacy consent is passed as not yet agreed; YinSiCallback reports it later.
            vivoConfigInfo.setPassPrivacy(false);
            VivoUnionSDK.initSdk(this, appID, false, vivoConfigInfo);
        }

    }

}
