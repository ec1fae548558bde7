/*
 * Final class with no members, holding no state or behavior.
 */
package com.zenrotor.sdkweb;

public final class SdkWebMarker {
}
