/*
 * Plain holder pairing one controller name with the message names it handles.
 */
package cn.belrador.genericframework.basic;

/**
 * 一个ControllerData对应着一个controller：名称和它处理的消息
 */
public class ControllerData {
	public String name;
	public String[] messages;
}
