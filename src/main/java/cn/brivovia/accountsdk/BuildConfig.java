package cn.brivovia.accountsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
