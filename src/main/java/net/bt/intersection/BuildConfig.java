package net.bt.intersection;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
