package unnamed;

import com.luki.x.XLog;

import rx.functions.Action1;

/** Error actions for observables. */
public class ErrorAction {
    /** Logs the error. */
    public static final Action1<Throwable> LOG = error -> XLog.i("ErrorAction", String.valueOf(error));
}
