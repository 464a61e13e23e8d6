package unnamed;

import android.content.Context;

import cn.ixviria.app.bean.UserBean;

/** Loads the logged-in user's info into the session, once per login. */
public class UserInfoLoader {
    /** Whether the current login's user info has been loaded; clear it to load again. */
    public static boolean loaded;

    /** Loads it unless already loaded; the listener, when given, gets the loaded user. */
    public static void load(Context context, ApiCallback.ApiResultListener<UserBean> listener) {
        if (loaded) {
            return;
        }
        DataApi.loadUserInfo(new ApiCallback<>(context), new ApiCallback.ApiResultListener<UserBean>() {
            @Override
            public void onSuccess(UserBean user) {
                loaded = true;
                UserSession.saveUser(user);
                if (listener != null) {
                    listener.onSuccess(user);
                }
            }
        });
    }
}
