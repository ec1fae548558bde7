package cn.belrador.genericframework.module;

public class ModuleConfig {
}
