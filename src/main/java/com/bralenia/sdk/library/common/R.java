package com.bralenia.sdk.library.common;

public final class R {
}
