package com.dataeye.model;

/**
 * duration is in seconds for sessions and 0 for self-tracked events.
 */
public class Event {
    public final String name;
    public final long duration;

    public Event(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}
