package com;

/**
 * RestApiService's name for the same JSON as ProgramInfo.
 */
public class ProgramDetailResponse extends ProgramInfo {
}
