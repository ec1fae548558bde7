package jaldedex.ackerman.eclipse;

public final class BuildConfig {
}
