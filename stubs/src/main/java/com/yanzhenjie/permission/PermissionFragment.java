// Stand-in for AndPermission (com.yanzhenjie:permission), which no registry here serves.
// Headless fragment that asks the platform for the permissions and removes itself when the
// answer comes.
package com.yanzhenjie.permission;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class PermissionFragment extends Fragment {
    static final String TAG = "AndPermissionRequest";
    private static final int REQUEST_CODE = 0x50;

    private PermissionRequest request;
    private String[] asked;

    void setRequest(PermissionRequest request, String[] asked) {
        this.request = request;
        this.asked = asked;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request == null) {
            // Re-created by the system after the request that made it is gone.
            removeSelf();
            return;
        }
        requestPermissions(asked, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        PermissionRequest done = request;
        request = null;
        removeSelf();
        done.onResult(asked, grantResults);
    }

    private void removeSelf() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
