package com.bralenia.sdk.library.network.hijack;

/**
 * Declares no methods, so any class can implement it without providing behaviour.
 */
public interface IDNSFetcher {

}
