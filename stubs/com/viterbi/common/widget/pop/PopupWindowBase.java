// Stand-in for the maker's popup base (its library is not served): only its choice callback is used.
package com.viterbi.common.widget.pop;

public class PopupWindowBase {
    public interface OnClickListener {
        void onClick(Object o);
    }
}
