package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import cn.ixviria.app.bean.UserBean;

/** The logged-in user, kept in the prefs so the session outlives a restart. */
public class UserSession {
    private static final String KEY_USER = "session_user";

    public static UserBean getUser() {
        String json = PrefsStore.getInstance().get(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, UserBean.class);
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        UserBean user = getUser();
        return user == null ? null : user.token;
    }

    public static void saveUser(UserBean bean) {
        PrefsStore.getInstance().put(KEY_USER, bean == null ? null : new Gson().toJson(bean));
    }
}
