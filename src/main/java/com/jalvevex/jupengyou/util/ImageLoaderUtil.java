package com.jalvevex.jupengyou.util;

import com.jalvevex.jupengyou.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for the image loader (configured in MyApplication).
 */
public class ImageLoaderUtil {

    /**
     * Round avatar; the default avatar while loading, for an empty address and on failure.
     */
    public static DisplayImageOptions mAvatorIconLoaderOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_default_avatar)
            .showImageForEmptyUri(R.drawable.icon_default_avatar)
            .showImageOnFail(R.drawable.icon_default_avatar)
            .cacheInMemory(true)
            .displayer(new RoundedBitmapDisplayer(100))
            .build();
}
