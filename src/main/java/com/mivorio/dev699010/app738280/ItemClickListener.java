/*
 * Callback for a tap on a list row, given that row's adapter position.
 */
package com.mivorio.dev699010.app738280;

public interface ItemClickListener {
    void onItemClick(int position);
}
