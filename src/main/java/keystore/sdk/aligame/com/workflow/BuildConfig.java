package keystore.sdk.aligame.com.workflow;

public final class BuildConfig {
}
