// Stand-in for the SDK core's AlbevexSDKManager, which the caller hands to IronSourceUtils.create
// and which no registry serves: it logs each revenue event on one line.
package com.albevex.sdk;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class AlbevexSDKManager {

    public static final Logger logger = Logger.getLogger(AlbevexSDKManager.class.getName());

    public void logAdRevenue(String mediation, double revenue, String currency, String network, JSONObject extra) {
        logger.log(Level.INFO, String.format("Ad revenue: mediation = %s revenue = %s currency = %s network = %s extra = %s",
                mediation, revenue, currency, network, extra));
    }
}
