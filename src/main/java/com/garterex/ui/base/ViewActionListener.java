package com.garterex.ui.base;

/** What a desktop section's view asks of the desktop: opening the menu. */
public interface ViewActionListener {
    void toggleMenu();
}
