package com.jalvevia.videoplayer.loader;

public final class R {
}
