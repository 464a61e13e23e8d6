package unnamed;

/** A tap on a banner's page. */
public interface OnBannerClickListener {
    void onBannerClick(int position);
}
