/*
 * Shows each saved video as one text line: the file's last path part, its duration and its size
 * with MB appended, two spaces apart, so path /x/clip.mp4, duration 00:05 and size 1.5 give
 * "clip.mp4  00:05  1.5MB".
 */
package com.camera.dazz.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.camera.dazz.R;
import com.camera.dazz.entitys.VideoRecordEntity;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.io.File;
import java.util.List;

public class VideoTwoAdapter extends BaseRecylerAdapter<VideoRecordEntity> {
    public VideoTwoAdapter(Context context, List<VideoRecordEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindItem(View view, int position, VideoRecordEntity item) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(new File(item.getPath()).getName() + "  " + item.getDuration() + "  " + item.getSize() + "MB");
    }
}
