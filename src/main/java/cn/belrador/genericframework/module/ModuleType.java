package cn.belrador.genericframework.module;

/**
 * Module type enumeration.
 * 
 */
public interface ModuleType {
}
