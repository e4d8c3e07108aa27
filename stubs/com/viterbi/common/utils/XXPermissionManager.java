// Stand-in for the maker's permission helper.
package com.viterbi.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

public class XXPermissionManager {
    public interface PermissionListener {
        void requestResult(boolean success);
    }

    public static void requestPersmissionsOnConfirmPopupPrompt(Object host, boolean b1, boolean b2, String title, String message, boolean b3, String refused, PermissionListener listener, String... permissions) {
        Context context = host instanceof Fragment ? ((Fragment) host).requireActivity() : (Context) host;
        if (Arrays.stream(permissions).allMatch(p -> context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED)) {
            listener.requestResult(true);
            return;
        }
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> answer(listener, refused, false))
                .setPositiveButton("确定", (dialog, which) -> ((ComponentActivity) context).getActivityResultRegistry().register("" + System.nanoTime(),
                        new ActivityResultContracts.RequestMultiplePermissions(), result -> answer(listener, refused, !result.isEmpty() && !result.containsValue(false)))
                        .launch(permissions)).show();
    }

    private static void answer(PermissionListener listener, String refused, boolean success) {
        if (!success) {
            ToastUtils.showShort(refused);
        }
        listener.requestResult(success);
    }
}
