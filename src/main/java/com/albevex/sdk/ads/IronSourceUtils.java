/*
 * Turns ad-impression callbacks into revenue events. create stores one shared instance holding the
 * SDK manager. onImpressionSuccess reads the impression's revenue, builds a JSON object of its
 * fields through buildImpressionJson and the put helpers, and passes both to the manager's
 * logAdRevenue. Each put helper skips a null target object and logs a JSONException at INFO level
 * instead of rethrowing it, so one failed field does not stop the remaining fields from being
 * added. getInstance returns null until create has run.
 */
package com.albevex.sdk.ads;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.albevex.sdk.AlbevexSDKManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IronSourceUtils implements ImpressionDataListener {

    public static final Logger logger = Logger.getLogger(IronSourceUtils.class.getName());
    /**
     * Guards create so that only the first call builds the instance; later calls are ignored, even
     * if they pass a different manager.
     */
    public static boolean initialized = false;

    public final AlbevexSDKManager sdkManager;

    /**
     * Stays null until create runs; getInstance returns it unchanged.
     */
    public static IronSourceUtils instance;

    public static void create(AlbevexSDKManager sdkManager) {
        if(initialized) {
            return;
        }
        initialized = true;
        instance = new IronSourceUtils(sdkManager);
    }

    public static IronSourceUtils getInstance() {
        return instance;
    }

    public IronSourceUtils(AlbevexSDKManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    /**
     * Null or empty strings are skipped, so the key is left out of the object rather than stored
     * blank.
     */
    public static void putString(JSONObject json, String key, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }

        if (json != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                logger.log(Level.INFO, String.format("Failed to put String property for key = %s %s", key, e.getMessage()));
            }
        }
    }

    public static void putJsonObject(JSONObject json, String key, JSONObject value) {
        if (value == null) {
            return;
        }

        if (json != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                logger.log(Level.INFO, String.format("Failed to put JSONObject property for key = %s %s", key, e.getMessage()));
            }
        }
    }

    public static void putJsonArray(JSONObject json, String key, JSONArray value) {
        if (value == null) {
            return;
        }

        if (json != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                logger.log(Level.INFO, String.format("Failed to put JSONArray property for key = %s %s", key, e.getMessage()));
            }
        }
    }

    /**
     * The primitive overloads have no value check, so zero or false is still written whenever json
     * is non-null.
     */
    public static void putInt(JSONObject json, String key, int value) {
        if (json != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                logger.log(Level.INFO, String.format("Failed to put int property for key = %s %s", key, e.getMessage()));
            }
        }
    }

    public static void putLong(JSONObject json, String key, long value) {
        if (json != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                logger.log(Level.INFO, String.format("Failed to put long property for key = %s %s", key, e.getMessage()));
            }
        }
    }

    /**
     * org.json rejects NaN and infinite doubles with a JSONException; here that is logged and the
     * key is left out.
     */
    public static void putDouble(JSONObject json, String key, double value) {
        if (json != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                logger.log(Level.INFO, String.format("Failed to put double property for key = %s %s", key, e.getMessage()));
            }
        }
    }

    public static void putBoolean(JSONObject json, String key, boolean value) {
        if (json != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                logger.log(Level.INFO, String.format("Failed to put boolean property for key = %s %s", key, e.getMessage()));
            }
        }
    }

    /**
     * Every key is optional: a field the impression lacks is simply absent. For example, with a
     * null revenue and an empty country, neither "revenue" nor "country" appears in the result.
     */
    public static JSONObject buildImpressionJson(ImpressionData impressionData) {
        JSONObject parameters = new JSONObject();
        putString(parameters, "auctionId", impressionData.getAuctionId());
        putString(parameters, "adUnit", impressionData.getAdUnit());
        putString(parameters, "country", impressionData.getCountry());
        putString(parameters, "ab", impressionData.getAb());
        putString(parameters, "segmentName", impressionData.getSegmentName());
        putString(parameters, "placement", impressionData.getPlacement());
        putString(parameters, "adNetwork", impressionData.getAdNetwork());
        putString(parameters, "instanceName", impressionData.getInstanceName());
        putString(parameters, "instanceId", impressionData.getInstanceId());
        putString(parameters, "precision", impressionData.getPrecision());
        putString(parameters, "encryptedCPM", impressionData.getEncryptedCPM());
        // The boxed value is null-checked first because putDouble takes a primitive, and unboxing
        // null would throw a NullPointerException.
        Double revenue = impressionData.getRevenue();
        if (revenue != null) {
            putDouble(parameters, "revenue", revenue);
        }
        Double lifetimeRevenue = impressionData.getLifetimeRevenue();
        if (lifetimeRevenue != null) {
            putDouble(parameters, "lifetimeRevenue", lifetimeRevenue);
        }
        return parameters;
    }

    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {
        // Defaults to 0.0 so that an impression without revenue is still reported, with 0.0 as the
        // amount and no "revenue" key in extra.
        double revenue = 0.0;
        Double ironSourcePredictedRevenue = impressionData.getRevenue();
        if (ironSourcePredictedRevenue != null) {
            revenue = ironSourcePredictedRevenue;
        }
        JSONObject extra = buildImpressionJson(impressionData);
        // The currency is fixed to "USD", and the ad network is passed both as its own argument
        // and inside extra under "adNetwork".
        sdkManager.logAdRevenue("IronSource", revenue, "USD", impressionData.getAdNetwork(), extra);
    }
}
