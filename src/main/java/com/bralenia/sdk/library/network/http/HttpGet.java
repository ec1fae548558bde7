/*
 * Declares no fields or methods; only the implicit default constructor exists.
 */
package com.bralenia.sdk.library.network.http;

public class HttpGet {
}
