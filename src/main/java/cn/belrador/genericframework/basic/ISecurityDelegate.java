/*
 * Pluggable checks for a permission given by name and for overall validity.
 */
package cn.belrador.genericframework.basic;

public interface ISecurityDelegate 
{
	/*
	 * 检查操作是否安全可行
	 */
	public boolean checkPermission(String pName);
	
	/*
	 * 检查是否有效(token/version等)
	 */
	public boolean isValid();
	
}
