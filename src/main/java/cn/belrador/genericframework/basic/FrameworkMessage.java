package cn.belrador.genericframework.basic;

/**
 * 定义呈现在框架层面的消息，称为框架消息。
 */
public interface FrameworkMessage {
}
