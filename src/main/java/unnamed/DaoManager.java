/*
 * Keeps one greenDAO session, over a writable database file, for whichever application object
 * AppContextHolder currently returns.
 */
package unnamed;

import com.ixviria.app.greendao.DaoMaster;
import com.ixviria.app.greendao.DaoSession;

/** The app's database (greenDAO), opened once per application. */
public class DaoManager {
    private static DaoManager instance;
    private final Object application;
    private final DaoSession session;

    private DaoManager() {
        application = AppContextHolder.get();
        session = new DaoMaster(new DaoMaster.DevOpenHelper(AppContextHolder.get(), "stone.db").getWritableDb()).newSession();
    }

    public static synchronized DaoManager getInstance() {
        // Rebuilds when AppContextHolder returns a different object than the one captured at
        // construction, so a new application gets its own session; the lock keeps two threads from
        // building at once.
        if (instance == null || instance.application != AppContextHolder.get()) {
            instance = new DaoManager();
        }
        return instance;
    }

    /** The session. */
    public DaoSession getDaoSession() {
        return session;
    }
}
