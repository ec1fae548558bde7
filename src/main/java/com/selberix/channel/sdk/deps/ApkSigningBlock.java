/*
 * Keeps a private final list of payloads, empty on construction.
 */
package com.selberix.channel.sdk.deps;

import java.util.ArrayList;
import java.util.List;

public class ApkSigningBlock {

    private final List<ApkSigningPayload> payloads = new ArrayList<>();

}
