package com.lanvivan.coldjoke_letv;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
