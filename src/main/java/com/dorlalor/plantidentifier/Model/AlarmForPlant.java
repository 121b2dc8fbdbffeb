/*
 * Holds five alarm string fields, each final and fixed to the empty string.
 */
package com.dorlalor.plantidentifier.Model;

public class AlarmForPlant {

    private final String alarmTime = "";
    private final String alarmDate = "";
    private final String type = "";
    private final String message = "";
    private final String repeat = "";

}
