/*
 * Carries a tab position; BodySelectFragment compares it with its own tab position to decide
 * whether to start its one-time list load.
 */
package com.wellebex.iguide.v1.event;

public class IguideTabInitEvent {

    private int position;

    public IguideTabInitEvent() {
    }

    public IguideTabInitEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    @Override
    public String toString() {
        return "IguideTabInitEvent{" +
                "position=" + position +
                '}';
    }
}
