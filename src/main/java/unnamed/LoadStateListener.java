package unnamed;

/** Told by a list adapter how its page loads went. */
public interface LoadStateListener {
    void onLoadStart();

    void onLoadSuccess();

    /** The page came back with nothing to show. */
    void onNoData();

    /** The server answered with an error message. */
    void onLoadError(String msg);

    /** No answer came. */
    void onLoadFailed();
}
