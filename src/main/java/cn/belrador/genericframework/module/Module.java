/*
 * Public class with no fields or methods.
 */
package cn.belrador.genericframework.module;

public class Module {
}
