package com.camera.dazz.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.camera.dazz.R;
import com.viterbi.common.widget.pop.PopupWindowBase;

public class PopupWindowManager {
    private final Context context;

    public PopupWindowManager(Context context) {
        this.context = context;
    }

    /**
     * 编辑 / 删除，回调 "edit" 或 "delete"
     */
    public void showOperation(View anchor, PopupWindowBase.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_operation, null);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.tv_edit).setOnClickListener(v -> {
            popup.dismiss();
            listener.onClick("edit");
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            popup.dismiss();
            listener.onClick("delete");
        });
        popup.showAsDropDown(anchor);
    }
}
