/*
 * Final class implementing the empty handler interface from PayloadWriter.
 */
package com.selberix.channel.sdk.deps;

final class PayloadWriter$2 implements PayloadWriter.ApkSigningBlockHandler
{
}
