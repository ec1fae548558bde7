package cn.brivovia.accountsdk.library.network;

public final class BuildConfig {
}
