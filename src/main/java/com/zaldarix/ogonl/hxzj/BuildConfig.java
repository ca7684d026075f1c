package com.zaldarix.ogonl.hxzj;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
