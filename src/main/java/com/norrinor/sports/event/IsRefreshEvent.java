/*
 * Event carrying a single boolean fixed at construction. There is no setter, so a different value
 * needs a new event.
 */
package com.norrinor.sports.event;

public class IsRefreshEvent {
    private boolean isRefresh;

    public IsRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
