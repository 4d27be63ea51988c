// Example: does the caller's part (hands the SDK manager to IronSourceUtils) and IronSource's part
// (hands each command-line argument, one impression as JSON, to the impression listener).
package com.albevex.sdk.ads;

import com.albevex.sdk.AlbevexSDKManager;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import org.json.JSONException;
import org.json.JSONObject;

public class IronSourceUtilsExample {

    public static void main(String[] args) throws JSONException {
        IronSourceUtils.create(new AlbevexSDKManager());
        ImpressionDataListener listener = IronSourceUtils.getInstance();
        for (String arg : args) {
            listener.onImpressionSuccess(new ImpressionData(new JSONObject(arg)));
        }
    }
}
