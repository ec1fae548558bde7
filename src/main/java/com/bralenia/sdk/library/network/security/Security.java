/*
 * Declares no methods; AESCipher and RSACipher implement it as a common type.
 */
package com.bralenia.sdk.library.network.security;

public interface Security {
}
