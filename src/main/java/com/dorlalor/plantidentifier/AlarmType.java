package com.dorlalor.plantidentifier;

/**
 * Kinds of care a reminder or a journal entry is about.
 */
public enum AlarmType {
    /**
     * Both Alarm and Journal keep one of these as their type.
     */
    WATERING,
    FERTILIZING,
    CUTTING
}
