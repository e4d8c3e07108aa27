package com.camera.dazz.widget.pop;

import android.content.Context;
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

    public void showOperation(View anchor, PopupWindowBase.OnClickListener listener) {
        View view = View.inflate(context, R.layout.pop_operation, null);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupWindow popup = new PopupWindow(view, wrap, wrap, true);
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
