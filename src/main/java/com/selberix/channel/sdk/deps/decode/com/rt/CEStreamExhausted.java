package com.selberix.channel.sdk.deps.decode.com.rt;

import java.io.IOException;

/**
 * Thrown by a decoder when its input has no more atoms.
 */
public class CEStreamExhausted extends IOException {
}
