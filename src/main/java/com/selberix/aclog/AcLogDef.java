/*
 * Empty class with no members or behavior.
 */
package com.selberix.aclog;

public class AcLogDef {
}
