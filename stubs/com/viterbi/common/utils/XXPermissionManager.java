// Stand-in for the maker's permission helper (its library is not served): a confirm dialog, then the system request through androidx's result registry.
package com.viterbi.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

public class XXPermissionManager {
    private static int requests;

    public interface PermissionListener {
        void requestResult(boolean success);
    }

    public static void requestPersmissionsOnConfirmPopupPrompt(Fragment fragment, boolean b1, boolean b2, String title, String message, boolean b3, String refusedPrompt, PermissionListener listener, String... permissions) {
        requestPersmissionsOnConfirmPopupPrompt(fragment.requireActivity(), b1, b2, title, message, b3, refusedPrompt, listener, permissions);
    }

    @SuppressWarnings("unchecked")
    public static void requestPersmissionsOnConfirmPopupPrompt(Context context, boolean b1, boolean b2, String title, String message, boolean b3, String refusedPrompt, PermissionListener listener, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.requestResult(true);
            return;
        }
        PermissionListener answer = success -> {
            if (!success) {
                ToastUtils.showShort(refusedPrompt);
            }
            listener.requestResult(success);
        };
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> answer.requestResult(false))
                .setPositiveButton("确定", (dialog, which) -> {
                    ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                    launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("permissions" + ++requests,
                            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                                launcher[0].unregister();
                                answer.requestResult(!result.containsValue(false));
                            });
                    launcher[0].launch(permissions);
                }).show();
    }
}
