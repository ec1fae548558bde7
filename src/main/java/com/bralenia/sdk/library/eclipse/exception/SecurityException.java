/*
 * Member-less checked exception; inside its package the simple name shadows
 * java.lang.SecurityException.
 */
package com.bralenia.sdk.library.eclipse.exception;

public class SecurityException extends Exception {
}
