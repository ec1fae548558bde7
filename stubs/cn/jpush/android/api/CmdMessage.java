// Stand-in for the JPush SDK's command result message.
package cn.jpush.android.api;

public class CmdMessage {
}
