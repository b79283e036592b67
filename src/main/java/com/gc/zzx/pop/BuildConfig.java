package com.gc.zzx.pop;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
