package cn.brivovia.accountsdk.app.fragment.model;

/**
 * The pull-up loading page has no state of its own.
 */
public class PullupLoadingViewModel extends BaseViewModel {
}
