// Stand-in for the AndPermission runtime-permission helper: checks with ContextCompat, asks through PermissionActivity, then calls the granted or denied action.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder calls fill one request. start delivers at once when nothing is missing; otherwise it
 * parks the request in PENDING under a fresh code and opens PermissionActivity, whose result
 * removes it and calls deliver, which rechecks each permission itself.
 */
public class AndPermission {

    /** Requests waiting for PermissionActivity, by request code. */
    static final SparseArray<AndPermission> PENDING = new SparseArray<AndPermission>();
    private static int nextRequestCode = 1;

    private final Context context;
    private String[] permissions = new String[0];
    private Action granted;
    private Action denied;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission onGranted(Action granted) {
        this.granted = granted;
        return this;
    }

    public AndPermission onDenied(Action denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        if (deniedPermissions().isEmpty()) {
            deliver();
            return;
        }
        int requestCode;
        synchronized (PENDING) {
            requestCode = nextRequestCode++;
            PENDING.put(requestCode, this);
        }
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions)
                .putExtra(PermissionActivity.EXTRA_REQUEST_CODE, requestCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Calls the granted action when every permission is held, else the denied one with those missing. */
    void deliver() {
        List<String> missing = deniedPermissions();
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    private List<String> deniedPermissions() {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
