package cn.belrador.genericframework.basic;

/**
 * 框架的版本描述
 */
public class FrameworkVersion 
{

}
