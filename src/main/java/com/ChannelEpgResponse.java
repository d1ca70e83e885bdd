/*
 * Holds a channel's programme guide as a list of ProgramItem entries.
 */
package com;

import java.util.ArrayList;

public class ChannelEpgResponse {

    public ArrayList<ProgramItem> items;
}
