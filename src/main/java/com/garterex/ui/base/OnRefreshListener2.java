package com.garterex.ui.base;

/** The refresh callback of the lists that also load more (CustomListView). */
public interface OnRefreshListener2 extends OnRefreshListener {
}
