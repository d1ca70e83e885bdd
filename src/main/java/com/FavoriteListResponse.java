/*
 * The JSON reply listing the user's favourites.
 */
package com;

import java.util.ArrayList;

public class FavoriteListResponse {

    public ArrayList<NewsItem> categories;
}
