package com.bralenia.sdk.library.network.security.exception;

/**
 * 公钥错误
 */

public class RSAPubKeyInvalidException extends RuntimeException {

}
