/*
 * Holder with a private constructor for the package-private handler interface.
 */
package com.selberix.channel.sdk.deps;

public final class PayloadWriter {

    private PayloadWriter() {}

    interface ApkSigningBlockHandler {}
}
