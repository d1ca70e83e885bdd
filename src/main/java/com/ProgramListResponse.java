package com;

/**
 * RestApiService's name for the same JSON as ChannelEpgResponse.
 */
public class ProgramListResponse extends ChannelEpgResponse {
}
