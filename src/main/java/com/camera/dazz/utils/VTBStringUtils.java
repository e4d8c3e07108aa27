package com.camera.dazz.utils;

import android.content.Context;

import com.camera.dazz.R;

public class VTBStringUtils {
    /**
     * 权限被拒绝时的提示
     */
    public static String getPersmissionsPrompt(Context context) {
        return context.getString(R.string.permission_prompt);
    }
}
