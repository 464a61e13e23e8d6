package unnamed;

import android.support.v4.view.ViewPager;

/** Banner page animations. */
public class BannerDefaults {
    /** The plain slide: pages move with the swipe, unchanged. */
    public static final ViewPager.PageTransformer DEFAULT = (page, position) -> {
    };
}
