// Stand-in for AndPermission's invisible activity that asks Android for runtime permissions.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * Asks only on a fresh create; the result removes the PENDING request, finishes, then has deliver
 * recheck rather than read grantResults.
 */
public class PermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_REQUEST_CODE = "request_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                    getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AndPermission request;
        synchronized (AndPermission.PENDING) {
            request = AndPermission.PENDING.get(requestCode);
            AndPermission.PENDING.remove(requestCode);
        }
        finish();
        if (request != null) {
            request.deliver();
        }
    }
}
