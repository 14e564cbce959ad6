package com.garterex.listener;

/** What a section asks of the desktop: the menu's touch mode for its page, and opening the menu. */
public interface ActionListener {
    void onPageChanged(int menuMode);

    void toggleMenu();
}
