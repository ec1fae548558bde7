package com.selberix.aclog;

public final class BuildConfig {
}
