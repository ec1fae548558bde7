package com.bralenia.sdk.library.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
