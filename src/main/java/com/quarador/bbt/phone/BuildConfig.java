package com.quarador.bbt.phone;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
