package com.seltetix.vector.shoot;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
