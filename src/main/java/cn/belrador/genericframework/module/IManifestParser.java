/*
 * Marker interface that declares no methods.
 */
package cn.belrador.genericframework.module;

public interface IManifestParser {
}
