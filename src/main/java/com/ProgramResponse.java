/*
 * Reply body listing programmes, each with its streams.
 */
package com;

import java.util.ArrayList;

public class ProgramResponse {

    public ArrayList<ProgramDetail> programs;
}
