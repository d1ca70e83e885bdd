/*
 * Reply holding a single integer position into a programme list.
 */
package com;

/**
 * Position of the programme that is on now.
 */
public class ProgramIndex {

    public int index;
}
