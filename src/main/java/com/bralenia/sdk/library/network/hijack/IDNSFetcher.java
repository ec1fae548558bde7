package com.bralenia.sdk.library.network.hijack;

import java.util.List;

/**
 * Resolves a host's IP addresses ahead of requests to it.
 */
public interface IDNSFetcher {

    List<String> preResolve(String host);
}
