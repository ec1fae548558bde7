package com.bralenia.sdk.library.thirdlibs;

public final class BuildConfig {
}
