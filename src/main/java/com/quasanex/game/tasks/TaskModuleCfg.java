/*
 * Declares an empty final class with no fields or methods.
 */
package com.quasanex.game.tasks;

public final class TaskModuleCfg {

}
