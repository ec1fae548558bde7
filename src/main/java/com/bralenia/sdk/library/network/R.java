package com.bralenia.sdk.library.network;

public final class R {
}
