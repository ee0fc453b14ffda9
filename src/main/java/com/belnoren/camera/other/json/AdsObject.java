package com.belnoren.camera.other.json;

/**
 * Stand-in: one entry of the ad service's list, which is not rebuilt here.
 */
public class AdsObject {
    private String packagename;
    private boolean app;

    public String getPackagename() {
        return packagename;
    }

    public boolean isapp() {
        return app;
    }
}
