package com.zenrotor.sdkweb.view;

/**
 * The web view as the "huo" bridge sees it: it hands the page's title calls to its host.
 */
public interface IWebView {
    ITitleView getTitleView();
}
