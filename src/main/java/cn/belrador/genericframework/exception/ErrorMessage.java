/*
 * Declares an empty public class with no fields or methods.
 */
package cn.belrador.genericframework.exception;

public class ErrorMessage {
}
