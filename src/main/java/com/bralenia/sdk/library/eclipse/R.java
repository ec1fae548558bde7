package com.bralenia.sdk.library.eclipse;

public final class R {
}
