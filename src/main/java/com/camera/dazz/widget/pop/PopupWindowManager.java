package com.camera.dazz.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.viterbi.common.widget.pop.PopupWindowBase;

public class PopupWindowManager {
    private Context context;

    public PopupWindowManager(Context context) {
        this.context = context;
    }

    public void showOperation(View anchor, PopupWindowBase.OnClickListener listener) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        int wrap = LinearLayout.LayoutParams.WRAP_CONTENT;
        PopupWindow popup = new PopupWindow(view, wrap, wrap, true);
        for (String choice : new String[]{"edit", "delete"}) {
            Button button = new Button(context);
            button.setText(choice.equals("edit") ? "编辑" : "删除");
            button.setOnClickListener(v -> {
                popup.dismiss();
                listener.onClick(choice);
            });
            view.addView(button);
        }
        popup.showAsDropDown(anchor);
    }
}
