package cn.brivovia.accountsdk.app.callback;

/**
 * Account state changes told to OnAccountStateChangeListener.
 */
public enum AccountStates {
    Login,
    NotLogin,
    UserAvatarUpdate,
    UserNicknameUpdate
}
