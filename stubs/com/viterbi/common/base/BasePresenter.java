// Stand-in for the maker's presenter base (its library is not served); the fragments here need none.
package com.viterbi.common.base;

public interface BasePresenter {
}
