/*
 * Listens once for the bind-phone page finishing and maps its exit parameters to a page callback
 * and a stat report. A missing exit_params counts as closed and failed, and parseResult decides
 * between opened and closed otherwise.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.brivovia.accountsdk.app.callback.AccountPage;
import cn.brivovia.accountsdk.app.callback.IAccountPageCallback;
import cn.brivovia.accountsdk.base.adapter.AppContextHelper;
import cn.brivovia.accountsdk.core.stat.StatService;

public class BindPhoneViewController {

    /**
     * 主账号页收到绑定页结束的Intent，解析
     */
    public class WebFinishReceiver extends BroadcastReceiver {

        private IAccountPageCallback callback;
        private AccountPage page;

        public WebFinishReceiver(IAccountPageCallback callback, AccountPage page) {
            this.callback = callback;
            this.page = page;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means each receiver handles at most one broadcast.
            LocalBroadcastManager.getInstance(AppContextHelper.getContext()).unregisterReceiver(this);

            String exitParams = intent.getStringExtra("exit_params");

            // No exit parameters means the page closed without a result, reported as a failed
            // outcome.
            if (exitParams == null) {
                callback.onPageClosed(page);
                StatService.reportSdkOutcome(false, false);
                return;
            }

            boolean succsss = BindPhonePipe.parseResult(exitParams);
            if (succsss) {
                // A successful bind is reported as onPageOpened; the same value then goes to
                // reportSdkOutcome.
                callback.onPageOpened(page);
            } else {
                callback.onPageClosed(page);
            }

            StatService.reportSdkOutcome(succsss, false);
        }
    }
}
