package com.garterex.ui.base;

/** The owner a section view reports its actions to. */
public interface BaseListener {
}
