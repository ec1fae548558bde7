/*
 * Checked exception without added members; callers must catch or declare it.
 */
package com.bralenia.sdk.library.network.security.exception;

public class UpdateSubKeyFailException extends Exception {

}
