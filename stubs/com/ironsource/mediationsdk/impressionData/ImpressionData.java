// Stand-in for the IronSource SDK's ImpressionData (an ad service that no registry serves): one
// impression as the ad network reports it, read from the JSON given to the constructor. Each getter
// returns null where its field is absent.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONObject;

public class ImpressionData {

    private final JSONObject data;

    public ImpressionData(JSONObject data) {
        this.data = data;
    }

    public String getAuctionId() {
        return string("auctionId");
    }

    public String getAdUnit() {
        return string("adUnit");
    }

    public String getCountry() {
        return string("country");
    }

    public String getAb() {
        return string("ab");
    }

    public String getSegmentName() {
        return string("segmentName");
    }

    public String getPlacement() {
        return string("placement");
    }

    public String getAdNetwork() {
        return string("adNetwork");
    }

    public String getInstanceName() {
        return string("instanceName");
    }

    public String getInstanceId() {
        return string("instanceId");
    }

    public String getPrecision() {
        return string("precision");
    }

    public String getEncryptedCPM() {
        return string("encryptedCPM");
    }

    public Double getRevenue() {
        return number("revenue");
    }

    public Double getLifetimeRevenue() {
        return number("lifetimeRevenue");
    }

    private String string(String key) {
        return data.isNull(key) ? null : data.optString(key);
    }

    private Double number(String key) {
        return data.isNull(key) ? null : data.optDouble(key);
    }
}
