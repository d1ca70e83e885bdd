package com;

/**
 * RestApiService's name for the same JSON as HomePageData.
 */
public class JsonContentResponse extends HomePageData {
}
