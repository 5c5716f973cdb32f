package com.dorronor.shbstaff;

/** Generated from pom.xml properties by templating-maven-plugin. */
public final class BuildConfig {
    public static final boolean DEBUG = ${buildconfig.debug};
    public static final String APPLICATION_ID = "com.dorronor.shbstaff";
    public static final String VERSION_NAME = "${buildconfig.versionName}";
}
