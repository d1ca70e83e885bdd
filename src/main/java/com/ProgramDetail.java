/*
 * Response part listing the stream sources of one programme.
 */
package com;

import java.util.ArrayList;

/**
 * Streams of one programme.
 */
public class ProgramDetail {

    public ArrayList<StreamSource> sources;
}
