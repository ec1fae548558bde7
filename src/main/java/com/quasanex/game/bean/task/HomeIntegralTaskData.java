package com.quasanex.game.bean.task;

/**
 * Integral tasks of the home page. No caller reads a field of it.
 */
public class HomeIntegralTaskData {
}
