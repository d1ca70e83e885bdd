package com;

/**
 * RestApiService's name for the same JSON as NewsListResponse.
 */
public class ContentListResponse extends NewsListResponse {
}
