package com.quasanex.game.down;

/**
 *
 * game下载相关模块
 */
public interface BaseGameDownModel {
}
