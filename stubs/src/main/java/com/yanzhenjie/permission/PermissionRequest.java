// Stand-in for AndPermission (com.yanzhenjie:permission), which no registry here serves.
// Grants at once when nothing is missing; otherwise asks the platform through a headless
// fragment in the FragmentActivity and reports the answer.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {
    private final Context context;
    private final String[] permissions;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            dispatchGranted();
            return;
        }
        FragmentActivity activity = findActivity(context);
        // With no FragmentActivity under the context, this stub reports every missing permission
        // as denied without asking; AndPermission asks through its own activity, so any Context
        // works there.
        if (activity == null) {
            dispatchDenied(missing);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.setRequest(this, missing.toArray(new String[0]));
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.TAG)
                .commitAllowingStateLoss();
    }

    /** Called by PermissionFragment with the platform's answer. */
    void onResult(String[] asked, int[] grantResults) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(asked[i]);
            }
        }
        if (refused.isEmpty()) {
            dispatchGranted();
        } else {
            dispatchDenied(refused);
        }
    }

    private void dispatchGranted() {
        if (granted != null) {
            granted.onAction(new ArrayList<>(Arrays.asList(permissions)));
        }
    }

    private void dispatchDenied(List<String> refused) {
        if (denied != null) {
            denied.onAction(refused);
        }
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
