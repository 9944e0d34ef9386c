package com.solvato.telnevan;

import javafx.event.Event;
import javafx.event.EventType;

/**
 * Events of the ripper's buttons; a ProgressButton hides its indicator on PROGRESS_FINISHED.
 */
public class ButtonEvent extends Event {

    public static final EventType<ButtonEvent> PROGRESS_FINISHED = new EventType<ButtonEvent>(Event.ANY, "PROGRESS_FINISHED");

    public ButtonEvent(EventType<ButtonEvent> eventType) {
        super(eventType);
    }
}
