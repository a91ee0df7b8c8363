package com.example.sweetcam;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.bralatec.pipcamraeffect";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 82;
    public static final String VERSION_NAME = "8.2";
}
