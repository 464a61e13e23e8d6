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

    /** The user's id; the platform knows users by their mobile. */
    public static String getUserId() {
        UserBean user = getUser();
        return user == null ? "" : user.mobile;
    }

    /** The risk evaluation asks for the holding-limit reminder before each investment. */
    public static boolean needsRiskReminder() {
        UserBean user = getUser();
        return user != null && user.riskReminder;
    }

    /** The holding limit of the user's investor type, in 10,000 yuan. */
    public static String getRiskLimit() {
        UserBean user = getUser();
        return user == null ? null : user.riskLimit;
    }

    /** The user's investor type from the risk evaluation. */
    public static String getRiskType() {
        UserBean user = getUser();
        return user == null ? null : user.riskType;
    }

    /** The user has done the risk evaluation. */
    public static boolean isRiskEvaluated() {
        UserBean user = getUser();
        return user != null && user.riskEvaluated;
    }

    /** The hint shown to a user who has not done the risk evaluation. */
    public static String getRiskHint() {
        UserBean user = getUser();
        return user == null ? null : user.riskHint;
    }
}
