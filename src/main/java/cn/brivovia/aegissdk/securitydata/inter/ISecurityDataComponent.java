/*
 * Contract mapping a ua string to security data, allowed JSON or I/O failures.
 */
package cn.brivovia.aegissdk.securitydata.inter;

import java.io.IOException;

import org.json.JSONException;

public interface ISecurityDataComponent {
	String getSecurityData(String ua) throws JSONException, IOException;
}
