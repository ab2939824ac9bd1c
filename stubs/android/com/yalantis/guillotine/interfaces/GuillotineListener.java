// Stand-in for Guillotine's GuillotineListener: told when the menu has opened or closed.
package com.yalantis.guillotine.interfaces;

public interface GuillotineListener {
    void onGuillotineOpened();

    void onGuillotineClosed();
}
