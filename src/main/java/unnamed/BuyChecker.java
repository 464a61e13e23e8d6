package unnamed;

import android.os.SystemClock;

import cn.ixviria.app.bean.ProjectBean;

/** The sale phase of a project, by the server's clock. */
public class BuyChecker {

    /** The sale has not started yet. */
    public static boolean isBeforeSale(ProjectBean project) {
        return project.startTime > project.currentSystemTime + SystemClock.elapsedRealtime() - project.receivedAt;
    }

    /** The sale is over (sold out or repaid). */
    public static boolean isSaleOver(ProjectBean project) {
        return project.status > 2;
    }
}
