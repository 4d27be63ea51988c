/*
 * Holds compile-time constants describing this library's release build: its type, debug flag,
 * package name, and version values.
 */
package org.albevex.ads.ironsource;

public final class BuildInfo {
    // Fields from build type: release
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "org.albevex.ads.ironsource";
    public static final long VERSION_CODE = 16L;
    public static final String VERSION_NAME = "0.0.15";
}
