package com.alrilix.tablet.app;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
