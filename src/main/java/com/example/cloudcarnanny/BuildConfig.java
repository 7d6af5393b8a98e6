package com.example.cloudcarnanny;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
