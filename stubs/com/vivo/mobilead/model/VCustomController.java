// Stand-in for the vivo ad SDK, which no registry serves: only what the app calls.
package com.vivo.mobilead.model;

public interface VCustomController {
    boolean isCanUsePhoneState();

    String getImei();

    boolean isCanUseLocation();

    VLocation getLocation();

    boolean isCanUseWifiState();

    boolean isCanUseWriteExternal();
}
