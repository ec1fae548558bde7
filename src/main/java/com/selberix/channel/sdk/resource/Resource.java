package com.selberix.channel.sdk.resource;

/**
 * Where a channel is kept: v1 in the zip comment or a META-INF-signed asset, v2 in the APK signing
 * block, v3 next to a v3 signature.
 */
public enum Resource {
    v1, v2, v3
}
