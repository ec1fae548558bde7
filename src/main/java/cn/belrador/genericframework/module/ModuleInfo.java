/*
 * Holds a module's name, version, signature and build time. Only the name has a setter, so the
 * other fields are assigned from within the package. toString prints each field on its own line
 * between two marker lines.
 */
package cn.belrador.genericframework.module;

public class ModuleInfo {

	/* package */String name;
	/* package */String version;
	/* package */String signature;
	/* package */long buildTime;
	
	public String getName() {
		return name;
	}
	
	public void setName(String nm) {
		name = nm;
	}

	public String getVersion() {
		return version;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>").append("\n");
		buffer.append("name:").append(name).append("\n");
		buffer.append("version:").append(version).append("\n");
		buffer.append("signature:").append(signature).append("\n");
		buffer.append("buildTime:").append(buildTime).append("\n");
		buffer.append("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<").append("\n");
		return buffer.toString();
	}
}
