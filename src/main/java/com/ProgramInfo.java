/*
 * Reply body holding only a programme's description text.
 */
package com;

public class ProgramInfo {

    public String description;
}
