package jaldedex.ackerman.crypto;

public final class BuildConfig {
}
