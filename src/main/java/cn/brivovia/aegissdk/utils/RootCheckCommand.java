/*
 * Holds the argument vectors that CommandRunner passes to Runtime.exec, one command per constant.
 */
package cn.brivovia.aegissdk.utils;

public enum RootCheckCommand {
	check_su_binary(new String[] { "/system/xbin/which", "su" });

	String[] commandArgs = null;

	RootCheckCommand(String[] commandArgs) {
		this.commandArgs = commandArgs;
	}

}
