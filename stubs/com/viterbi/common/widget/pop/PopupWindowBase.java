// Stand-in for the maker's popup base.
package com.viterbi.common.widget.pop;

public class PopupWindowBase {
    public interface OnClickListener {
        void onClick(Object o);
    }
}
