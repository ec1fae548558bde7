/*
 * Declares no fields or methods; it carries just the NotProguard annotation.
 */
package com.zenrotor.sdkweb;

import com.zenrotor.sdkjar.util.NotProguard;

@NotProguard
public class SdkWebApi {

}
