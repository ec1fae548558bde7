/*
 * Empty class with no fields or methods.
 */
package com.bralenia.sdk.library.common.util;

public class GzipUtil {
}
