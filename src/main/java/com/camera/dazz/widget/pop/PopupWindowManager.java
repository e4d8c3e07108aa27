/*
 * Shows a two-item popup menu at an anchor view and reports the choice as "edit" for the first
 * title and "delete" for any other.
 */
package com.camera.dazz.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.viterbi.common.widget.pop.PopupWindowBase;

public class PopupWindowManager {
    private Context context;

    public PopupWindowManager(Context context) {
        this.context = context;
    }

    public void showOperation(View anchor, PopupWindowBase.OnClickListener listener) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add("编辑");
        menu.getMenu().add("删除");
        menu.setOnMenuItemClickListener(item -> {
            listener.onClick("编辑".equals(item.getTitle()) ? "edit" : "delete");
            // Returning true marks the click as handled.
            return true;
        });
        menu.show();
    }
}
