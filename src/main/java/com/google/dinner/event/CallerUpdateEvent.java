/*
 * An empty event type with no fields, so subscribers can match it only by its class.
 */
package com.google.dinner.event;

public class CallerUpdateEvent {
    public CallerUpdateEvent() {
    }
}
