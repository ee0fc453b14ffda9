package com.belnoren.camera.other;

import android.app.Application;

import com.belnoren.camera.other.json.AdsObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: the cross-promotion ads come from an ad service that is not rebuilt here, so the ads
 * list stays empty.
 */
public class BaseApplication extends Application {
    private List<AdsObject> adsList = new ArrayList<>();

    public List<AdsObject> getAdsList() {
        return adsList;
    }
}
