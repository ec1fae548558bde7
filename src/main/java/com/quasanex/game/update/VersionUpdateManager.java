/*
 * Declares an empty listener interface inside an otherwise empty class.
 */
package com.quasanex.game.update;

public class VersionUpdateManager {

    public interface VersionUpdateListener {

    }
}
