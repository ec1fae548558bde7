/*
 * Declares a list of keys and a method that maps an app key to a decorated string.
 */
package com.selberix.aclog;

public interface IAcLogAppender {
     String[] getKeys();
     String decorate(String appKey);
}
