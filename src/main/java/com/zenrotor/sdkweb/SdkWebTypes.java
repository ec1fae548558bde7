/*
 * Final class whose sole member is an empty nested final class.
 */
package com.zenrotor.sdkweb;

public final class SdkWebTypes {

    public static final class SdkWebTypeMarker {

    }
}
