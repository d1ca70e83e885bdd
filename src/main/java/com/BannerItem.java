/*
 * Plain data for one banner: caption, image address, display type and play request.
 */
package com;

import com.ListTypes.ViewType;

public class BannerItem {

    public String title;
    public String imageUrl;
    public ViewType viewType;
    public PlayRequest link;
}
