package cn.belrador.genericframework;

public final class BuildConfig {
}
