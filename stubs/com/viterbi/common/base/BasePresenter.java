// Stand-in for the maker's presenter base (not served).
package com.viterbi.common.base;

public interface BasePresenter {
}
