package com;

/**
 * RestApiService's name for the same JSON as FavoriteListResponse.
 */
public class CategoryListResponse extends FavoriteListResponse {
}
