package com.garterex;

/** Told when a list has become empty. */
public interface EmptyStateListener {
    void showEmptyState();
}
