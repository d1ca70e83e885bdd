/*
 * The JSON reply that carries a list of channels.
 */
package com;

import java.util.ArrayList;

public class ChannelListResponse {

    public ArrayList<Channel> channels;
}
