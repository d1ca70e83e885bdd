/*
 * Holds one channel with its programme list for the guide screen.
 */
package com;

import java.util.ArrayList;

/**
 * The EPG screen's selected channel and its programmes.
 */
public class EpgData {

    public Channel channel;
    public ArrayList<ProgramItem> programs;
}
