package com.bralenia.sdk.library.stat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
