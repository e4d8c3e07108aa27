/*
 * Adds to VideoTwoAdapter's row label a click handler on the iv_operation icon, which passes the
 * view, the row position and the item to the BaseAdapterOnClick given at construction; clicks on
 * the row itself are left to the base adapter.
 */
package com.camera.dazz.ui.adapter;

import android.content.Context;
import android.view.View;

import com.camera.dazz.R;
import com.camera.dazz.entitys.VideoRecordEntity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;

import java.util.List;

public class VideoAdapter extends VideoTwoAdapter {
    private BaseAdapterOnClick onClick;

    public VideoAdapter(Context context, List<VideoRecordEntity> list, int layoutId, BaseAdapterOnClick onClick) {
        super(context, list, layoutId);
        this.onClick = onClick;
    }

    @Override
    protected void onBindItem(View view, int position, VideoRecordEntity item) {
        super.onBindItem(view, position, item);
        view.findViewById(R.id.iv_operation).setOnClickListener(v -> onClick.baseOnClick(v, position, item));
    }
}
