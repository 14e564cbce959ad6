package com.jeremyfeinstein.slidingmenu.lib;

/** Stand-in for the sliding-menu widget's on-closed listener. */
public interface m_2 {
    void a();
}
