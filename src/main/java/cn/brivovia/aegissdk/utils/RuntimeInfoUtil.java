package cn.brivovia.aegissdk.utils;

public class RuntimeInfoUtil {
	public static final long RUNTIME_DALVIK = 1;
	public static final long RUNTIME_ART = 2;

	// the VM version is 2.x or later on ART, 1.x on Dalvik
	public static long getRuntimeType() {
		String vmVersion = System.getProperty("java.vm.version");
		if (StringUtils2.isEmpty(vmVersion)) {
			return 0;
		}
		return vmVersion.startsWith("1.") ? RUNTIME_DALVIK : RUNTIME_ART;
	}
}
