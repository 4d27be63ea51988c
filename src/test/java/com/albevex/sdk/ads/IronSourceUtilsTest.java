/*
 * Tests the IronSourceUtils behaviour the rest of the SDK relies on: create keeps only the first
 * manager, each impression becomes one ad revenue call, empty fields are left out of impression
 * JSON, the put helpers skip values JSON cannot hold, and build info agrees with pom.xml. The
 * tests share IronSourceUtils' static initialized and instance fields, so every test starts from
 * the reset below.
 */
package com.albevex.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.albevex.sdk.AlbevexSDKManager;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.albevex.ads.ironsource.BuildInfo;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class IronSourceUtilsTest {

    /**
     * Records the five arguments of each logAdRevenue call as one array, in call order, so tests
     * can check exactly what IronSourceUtils reported.
     */
    static class RecordingManager extends AlbevexSDKManager {
        final List<Object[]> events = new ArrayList<>();

        @Override
        public void logAdRevenue(String mediation, double revenue, String currency, String network, JSONObject extra) {
            events.add(new Object[] {mediation, revenue, currency, network, extra});
        }
    }

    @Before
    public void reset() {
        // Without clearing both static fields, a manager set by an earlier test would still be in
        // place and later create calls would be expected to ignore their argument.
        IronSourceUtils.initialized = false;
        IronSourceUtils.instance = null;
    }

    @Test
    public void createKeepsTheFirstManager() {
        assertNull(IronSourceUtils.getInstance());
        AlbevexSDKManager first = new AlbevexSDKManager();
        IronSourceUtils.create(first);
        // The second create is expected to leave the first manager in place.
        IronSourceUtils.create(new AlbevexSDKManager());
        assertSame(first, IronSourceUtils.getInstance().sdkManager);
    }

    @Test
    public void impressionIsReportedAsAdRevenue() throws Exception {
        RecordingManager manager = new RecordingManager();
        IronSourceUtils.create(manager);
        ImpressionDataListener listener = IronSourceUtils.getInstance();
        listener.onImpressionSuccess(new ImpressionData(new JSONObject("{\"adNetwork\":\"unityads\",\"revenue\":0.0125}")));
        // This impression has no revenue and no adNetwork, so the test checks how missing values
        // are reported.
        listener.onImpressionSuccess(new ImpressionData(new JSONObject("{\"adUnit\":\"banner\"}")));

        Object[] paid = manager.events.get(0);
        assertEquals("IronSource", paid[0]);
        assertEquals(0.0125, paid[1]);
        assertEquals("USD", paid[2]);
        assertEquals("unityads", paid[3]);
        assertEquals(0.0125, ((JSONObject) paid[4]).getDouble("revenue"), 0.0);
        Object[] unpaid = manager.events.get(1);
        // Missing revenue is expected to be reported as 0.0 rather than skipped, and the network
        // as null.
        assertEquals(0.0, unpaid[1]);
        assertNull(unpaid[3]);
        JSONObject extra = (JSONObject) unpaid[4];
        // The extra JSON must omit absent fields but keep the ones present, such as adUnit.
        assertFalse(extra.has("revenue"));
        assertEquals("banner", extra.getString("adUnit"));
        assertEquals(2, manager.events.size());
    }

    @Test
    public void impressionJsonLeavesOutEmptyFields() throws Exception {
        JSONObject json = IronSourceUtils.buildImpressionJson(new ImpressionData(new JSONObject(
                "{\"auctionId\":\"a1\",\"country\":\"\",\"encryptedCPM\":\"x9\",\"revenue\":0.5,\"lifetimeRevenue\":2.25}")));
        assertEquals("a1", json.getString("auctionId"));
        assertEquals("x9", json.getString("encryptedCPM"));
        assertEquals(0.5, json.getDouble("revenue"), 0.0);
        assertEquals(2.25, json.getDouble("lifetimeRevenue"), 0.0);
        // Country is an empty string and is expected to be dropped, leaving four keys: auctionId,
        // encryptedCPM, revenue and lifetimeRevenue.
        assertEquals(4, json.length());
    }

    @Test
    public void putHelpersDropWhatJsonCannotHold() throws Exception {
        // A null target object is expected to be ignored without throwing.
        IronSourceUtils.putString(null, "a", "b");
        JSONObject json = new JSONObject();
        IronSourceUtils.putString(json, "null", null);
        IronSourceUtils.putString(json, "empty", "");
        IronSourceUtils.putJsonObject(json, "noObject", null);
        IronSourceUtils.putJsonArray(json, "noArray", null);
        // NaN is expected to be skipped, like the null and empty values above it.
        IronSourceUtils.putDouble(json, "nan", Double.NaN);
        IronSourceUtils.putString(json, "string", "s");
        IronSourceUtils.putJsonObject(json, "object", new JSONObject());
        IronSourceUtils.putJsonArray(json, "array", new JSONArray());
        IronSourceUtils.putInt(json, "int", 1);
        IronSourceUtils.putLong(json, "long", 2L);
        IronSourceUtils.putDouble(json, "double", 1.5);
        IronSourceUtils.putBoolean(json, "boolean", true);
        assertEquals("s", json.getString("string"));
        assertEquals(1, json.getInt("int"));
        assertEquals(2L, json.getLong("long"));
        assertEquals(1.5, json.getDouble("double"), 0.0);
        assertTrue(json.getBoolean("boolean"));
        // Seven keys remain, one for each accepted put from string through boolean, and none from
        // the five rejected puts.
        assertEquals(7, json.length());
    }

    @Test
    public void buildInfoMatchesTheRelease() throws Exception {
        assertEquals(BuildInfo.class.getPackage().getName(), BuildInfo.LIBRARY_PACKAGE_NAME);
        // DEBUG must be false exactly when the build type is release.
        assertEquals("release".equals(BuildInfo.BUILD_TYPE), !BuildInfo.DEBUG);
        // The path is relative, so this test only finds pom.xml when run from the project root.
        String pom = new String(Files.readAllBytes(Paths.get("pom.xml")), StandardCharsets.UTF_8);
        assertTrue(pom.contains("<version>" + BuildInfo.VERSION_NAME + "</version>"));
    }
}
