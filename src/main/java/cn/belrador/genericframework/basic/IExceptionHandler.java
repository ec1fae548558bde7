/*
 * Receiver for exceptions that ExceptionManager passes to each registered handler.
 */
package cn.belrador.genericframework.basic;

public interface IExceptionHandler 
{
	void handleException(Exception e);
}
