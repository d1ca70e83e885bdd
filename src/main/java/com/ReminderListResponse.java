package com;

/**
 * RestApiService's name for the same JSON as ReminderResponse.
 */
public class ReminderListResponse extends ReminderResponse {
}
