/*
 * Callbacks for tapping a drawer's header or an item at a position.
 */
package com.renrovia.Interface;

public interface DrawerInterface {
    void onHeaderSelected();

    void onItemSelected(int position);
}
