/*
 * Abstract base for controllers that also receive notifications through the notification callback.
 */
package cn.belrador.genericframework.basic;

public abstract class BaseController 
implements IController, INotify
{
}
