/*
 * Checked exception whose every instance carries one fixed message about empty input.
 */
package com.bralenia.sdk.library.eclipse.exception;

/**
 * 源串为空，异常
 */


@SuppressWarnings("serial")
public class EmptySourceException extends Exception {
	public EmptySourceException() {
		super("Can't encrypt or decrypt empty string!!!");
	}
}
