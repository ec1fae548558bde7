/*
 * Declares a public class that holds no constants, fields or methods.
 */
package com.selberix.channel.sdk;

public class Constants {
}
