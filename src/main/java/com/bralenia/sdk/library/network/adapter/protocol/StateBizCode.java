/*
 * Declares an empty interface with no constants or methods.
 */
package com.bralenia.sdk.library.network.adapter.protocol;

public interface StateBizCode {


}
