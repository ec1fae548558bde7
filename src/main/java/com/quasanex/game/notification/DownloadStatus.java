/*
 * Declares an empty class with no fields or methods.
 */
package com.quasanex.game.notification;

public class DownloadStatus {}
