/*
 * Class implementing the empty parser interface; it declares no members.
 */
package cn.belrador.genericframework.module;

public class JsonModuleManifestParser implements IManifestParser {
}
