// Stand-in for the maker's list spacing; it adds none.
package com.viterbi.common.widget.view;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationPading extends RecyclerView.ItemDecoration {
    public ItemDecorationPading(int padding) {
    }
}
