/*
 * Empty public class with no members.
 */
package com.selberix.aclog;

public class StatPriority {
	
}
