/*
 * Holds a path and a message string, exposed only through getters.
 */
package com.dorlalor.plantidentifier;

public class MyResponse {
    private String path;
    private String message;

    public String getPath() {
        return path;
    }

    public String getMessage() {
        return message;
    }
}
