package com.quasanex.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
