package com;

/**
 * RestApiService's name for the same JSON as ProgramResponse.
 */
public class RecordingListResponse extends ProgramResponse {
}
