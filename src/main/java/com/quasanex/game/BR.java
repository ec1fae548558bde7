package com.quasanex.game;

public class BR {
}
