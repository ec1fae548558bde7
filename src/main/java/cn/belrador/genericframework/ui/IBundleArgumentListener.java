/*
 * Empty marker interface that declares no methods.
 */
package cn.belrador.genericframework.ui;

public interface IBundleArgumentListener {
}
