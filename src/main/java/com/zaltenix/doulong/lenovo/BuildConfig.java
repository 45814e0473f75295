package com.zaltenix.doulong.lenovo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
