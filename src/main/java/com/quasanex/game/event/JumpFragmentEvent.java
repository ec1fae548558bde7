package com.quasanex.game.event;

//跳转到指定Fragment
public class JumpFragmentEvent {
}
