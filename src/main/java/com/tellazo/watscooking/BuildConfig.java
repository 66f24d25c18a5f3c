package com.tellazo.watscooking;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
