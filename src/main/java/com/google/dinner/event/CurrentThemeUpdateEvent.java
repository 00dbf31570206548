/*
 * An event that carries one list position, which HotFragment's subscriber passes to
 * notifyItemChanged.
 */
package com.google.dinner.event;

public class CurrentThemeUpdateEvent {

    public int position;

    public CurrentThemeUpdateEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
