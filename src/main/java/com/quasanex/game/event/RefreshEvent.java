package com.quasanex.game.event;

//刷新事件
public class RefreshEvent {
}
