// Stand-in for the album picker: lists MediaStore's videos.
package com.huantansheng.easyphotos;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class EasyPhotos {
    private Context context;

    private EasyPhotos(Context context) {
        this.context = context;
    }

    public static EasyPhotos createAlbum(Context context, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new EasyPhotos(context);
    }

    public EasyPhotos setCount(int count) {
        return this;
    }

    public EasyPhotos setFileProviderAuthority(String authority) {
        return this;
    }

    public EasyPhotos setVideo(boolean video) {
        return this;
    }

    public EasyPhotos onlyVideo() {
        return this;
    }

    /**
     * Offers a single choice and never calls onCancel in this stub, unlike EasyPhotos, which opens
     * its album screen and calls onCancel when the user backs out.
     */
    public void start(SelectCallback callback) {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        new AlertDialog.Builder(context).setItems(paths.toArray(new String[0]), (dialog, which) -> callback.onResult(new ArrayList<>(List.of(new Photo(paths.get(which)))), false))
                .show();
    }
}
