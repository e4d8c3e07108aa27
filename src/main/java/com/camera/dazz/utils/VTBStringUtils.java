/*
 * Gives the same fixed permission-refused prompt whatever context is passed.
 */
package com.camera.dazz.utils;

import android.content.Context;

public class VTBStringUtils {
    public static String getPersmissionsPrompt(Context context) {
        return "未获得所需权限，请在系统设置中允许后再试";
    }
}
