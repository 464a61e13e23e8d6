/*
 * Hands out the StoneApp instance as the app-wide Context.
 */
package unnamed;

import android.content.Context;

import cn.ixviria.app.StoneApp;

public class AppContextHolder {

    public static Context get() {
        return StoneApp.getInstance();
    }
}
