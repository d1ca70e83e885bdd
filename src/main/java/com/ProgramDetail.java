package com;

import java.util.ArrayList;

/**
 * Streams of one programme.
 */
public class ProgramDetail {

    public ArrayList<ShareInfo2> sources;
}
