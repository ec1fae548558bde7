/*
 * Class with no members.
 */
package com.selberix.channel.sdk.deps;

public class ApkSigningPayload {
}
