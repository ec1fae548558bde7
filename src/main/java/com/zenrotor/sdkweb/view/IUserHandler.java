/*
 * Gives every method a default, so an implementer overrides only what it serves. Most host
 * defaults do nothing or return an empty string or null. Some chain further: getAgent reaches
 * getSdkChannel through getAgentId, showLogin reaches startLoginForResult through startLogin, and
 * changeAccount reaches clearLoginCache through logoutToLogin and logout.
 */
package com.zenrotor.sdkweb.view;

/**
 * The account side of the "huo" bridge. The page's calls (first group) pass on to the host
 * method of the same meaning; each host page overrides the ones it serves.
 */
public interface IUserHandler {
    default void setIdentify(String identify) {
        verifyAuth(identify);
    }

    default void switchFloat(int type) {
        onStateChange(type);
    }

    /**
     * No host method backs this call, so it returns an empty string unless overridden, as
     * getClientId and getRoleInfo also do.
     */
    default String getRsaKey() {
        return "";
    }

    default String getToken() {
        return getLoginToken();
    }

    default String getAppId() {
        return getSdkAppKey();
    }

    default String getClientId() {
        return "";
    }

    default String getClientKey() {
        return getSdkSecretKey();
    }

    default void setToken(String token) {
        onLoginSuccess(token);
    }

    default void showLogin(String content) {
        startLogin(content);
    }

    default void resetToken() {
        onSessionInvalid();
    }

    default void logout() {
        clearLoginCache();
    }

    default String getAgent() {
        return getAgentId();
    }

    default void changeAccount() {
        logoutToLogin();
    }

    default String getRoleInfo() {
        return "";
    }

    // The host's side.

    default String getLoginToken() {
        return "";
    }

    default String getSdkAppKey() {
        return "";
    }

    default String getSdkSecretKey() {
        return "";
    }

    default String getSdkChannel() {
        return "";
    }

    /**
     * Falls back to the channel, so with no override the agent and the channel are the same
     * string.
     */
    default String getAgentId() {
        return getSdkChannel();
    }

    /**
     * Forwards on, so overriding startLoginForResult is enough to serve showLogin.
     */
    default void startLogin(String content) {
        startLoginForResult(content);
    }

    default void startLoginForResult(String content) {
    }

    default void onLoginSuccess(String token) {
    }

    default void clearLoginCache() {
    }

    /**
     * Goes through logout, so overriding logout also changes what changeAccount does.
     */
    default void logoutToLogin() {
        logout();
    }

    default void onSessionInvalid() {
    }

    default void verifyAuth(String authData) {
    }

    default void onStateChange(int state) {
    }

    default void onUserChanged() {
    }

    default void refreshUserInfo() {
    }

    default void onShare(String content) {
    }

    default void setTitleBarColor(int color) {
    }

    /**
     * The profile and extra getters default to null, unlike the empty-string token and key
     * getters, so callers must handle null.
     */
    default String getUserName() {
        return null;
    }

    default String getNickName() {
        return null;
    }

    default String getPortrait() {
        return null;
    }

    default String getExtraParam() {
        return null;
    }

    default String getExtraKey() {
        return null;
    }

    default String getExtraValue() {
        return null;
    }
}
