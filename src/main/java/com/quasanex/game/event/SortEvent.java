package com.quasanex.game.event;

/**
 * 游戏筛选event
 */
public class SortEvent {
}
