// Stand-in for the maker's presenter base.
package com.viterbi.common.base;

public interface BasePresenter {
}
