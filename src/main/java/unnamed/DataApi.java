/*
 * Turns each public call into one asynchronous form POST: the loaders pass post() a path, the Type
 * to read data into, and name/value pairs. post() encodes the form, adds the token, calls the
 * callback's onStart and queues request() on a single shared worker; the result comes back through
 * the main-looper handler, which calls onEnd and then the listener. request() does the HTTP
 * exchange and folds every outcome, failures included, into an AsyncResult instead of throwing.
 * Because the worker is one thread, requests run one at a time in the order they were posted.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanzslc.app.R;
import com.luki.x.task.AsyncResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.ixviria.app.bean.ActivityPopupDetail;
import cn.ixviria.app.bean.ActivityIconUrlInfo;
import cn.ixviria.app.bean.AppConfigBean;
import cn.ixviria.app.bean.BankBean;
import cn.ixviria.app.bean.BannerBean;
import cn.ixviria.app.bean.BuyRecordBean;
import cn.ixviria.app.bean.NewStepBean;
import cn.ixviria.app.bean.NotifyBean;
import cn.ixviria.app.bean.ProjectBean;
import cn.ixviria.app.bean.ProjectCategoryBean;
import cn.ixviria.app.bean.ProjectSaleMsgBean;
import cn.ixviria.app.bean.UserBean;

/**
 * The platform's API. Each call is an HTTP POST of form parameters to the base URL (the
 * "api_base_url" setting, else R.string.api_base_url) plus the call's path, with the session token
 * when logged in. The answer is JSON {"code":0,"msg":"...","data":...}; data is read into the
 * listener's type. Requests run off the main thread and their results are delivered on the main
 * looper.
 */
public class DataApi {
    /**
     * One thread for all requests, so a slow call delays every call queued after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Results are posted here so callbacks and listeners run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    public static void loadProject(ApiCallback<ProjectBean> callback, long projectId, ApiCallback.ApiResultListener<ProjectBean> listener) {
        // A long id goes out as its decimal text, e.g. projectId 42 sends id=42.
        post(callback, "project/detail", ProjectBean.class, listener, "id", projectId);
    }

    public static void loadBuyRecords(ApiCallback<List<BuyRecordBean>> callback, long projectId, ApiCallback.ApiResultListener<List<BuyRecordBean>> listener) {
        // The anonymous TypeToken subclass keeps the element type, which a plain List.class would
        // lose, so Gson builds BuyRecordBean objects rather than maps.
        post(callback, "project/buyRecords", new TypeToken<List<BuyRecordBean>>() {}.getType(), listener, "id", projectId);
    }

    /** Buys amount of the project; answers the project as it is after the purchase. */
    public static void invest(ApiCallback<ProjectBean> callback, long projectId, double amount, ApiCallback.ApiResultListener<ProjectBean> listener) {
        // The double is sent through String.valueOf, so an amount of 1000 goes out as
        // amount=1000.0.
        post(callback, "project/invest", ProjectBean.class, listener, "id", projectId, "amount", amount);
    }

    public static void loadUserInfo(ApiCallback<UserBean> callback, ApiCallback.ApiResultListener<UserBean> listener) {
        post(callback, "user/info", UserBean.class, listener);
    }

    /**
     * Unlike the loaders that take an ApiCallback, this one builds a fresh one from the context,
     * so the caller supplies only the listener.
     */
    public static void loadBanners(Context context, int position, ApiCallback.ApiResultListener<List<BannerBean>> listener) {
        post(new ApiCallback<>(context), "banners", new TypeToken<List<BannerBean>>() {}.getType(), listener, "position", position);
    }

    public static void loadActivityIcons(Context context, ApiCallback.ApiResultListener<List<ActivityIconUrlInfo>> listener) {
        post(new ApiCallback<>(context), "icons", new TypeToken<List<ActivityIconUrlInfo>>() {}.getType(), listener);
    }

    public static void loadNewStep(Context context, ApiCallback.ApiResultListener<NewStepBean> listener) {
        post(new ApiCallback<>(context), "newStep", NewStepBean.class, listener);
    }

    public static void loadProjects(Context context, ApiCallback.ApiResultListener<List<ProjectBean>> listener) {
        post(new ApiCallback<>(context), "projects", new TypeToken<List<ProjectBean>>() {}.getType(), listener);
    }

    public static void loadNotices(Context context, ApiCallback.ApiResultListener<List<NotifyBean>> listener) {
        post(new ApiCallback<>(context), "notices", new TypeToken<List<NotifyBean>>() {}.getType(), listener);
    }

    public static void loadFloatingActivity(ApiCallback<ActivityPopupDetail> callback, ApiCallback.ApiResultListener<ActivityPopupDetail> listener) {
        post(callback, "floatingActivity", ActivityPopupDetail.class, listener);
    }

    public static void loadPopup(ApiCallback<ActivityPopupDetail> callback, int position, ApiCallback.ApiResultListener<ActivityPopupDetail> listener) {
        post(callback, "popup", ActivityPopupDetail.class, listener, "position", position);
    }

    public static void loadProjectCategories(ApiCallback<List<ProjectCategoryBean>> callback, ApiCallback.ApiResultListener<List<ProjectCategoryBean>> listener) {
        post(callback, "project/categories", new TypeToken<List<ProjectCategoryBean>>() {}.getType(), listener);
    }

    public static void loadBannerProjects(ApiCallback<List<ProjectBean>> callback, ApiCallback.ApiResultListener<List<ProjectBean>> listener) {
        post(callback, "project/banners", new TypeToken<List<ProjectBean>>() {}.getType(), listener);
    }

    public static void loadProjectSaleMsg(Context context, ApiCallback.ApiResultListener<ProjectSaleMsgBean> listener) {
        post(new ApiCallback<>(context), "project/saleMsg", ProjectSaleMsgBean.class, listener);
    }

    /** The projects whose status is status (3 sold out, 5 repaid). */
    public static void loadProjectRecords(ApiCallback<List<ProjectBean>> callback, int status, ApiCallback.ApiResultListener<List<ProjectBean>> listener) {
        post(callback, "project/records", new TypeToken<List<ProjectBean>>() {}.getType(), listener, "status", status);
    }

    public static void loadAnnouncement(ApiCallback<ActivityPopupDetail> callback, ApiCallback.ApiResultListener<ActivityPopupDetail> listener) {
        post(callback, "announcement", ActivityPopupDetail.class, listener);
    }

    public static void loginWithCode(ApiCallback<UserBean> callback, String phone, String code, String inviteCode, ApiCallback.ApiResultListener<UserBean> listener) {
        // A null inviteCode is left out of the form altogether rather than sent empty.
        post(callback, "login", UserBean.class, listener, "phone", phone, "code", code, "inviteCode", inviteCode);
    }

    public static void sendVerifyCode(ApiCallback<String> callback, String phone, ApiCallback.ApiResultListener<String> listener) {
        post(callback, "sms/send", String.class, listener, "phone", phone);
    }

    /** An empty newPassword closes the trade password. */
    public static void modifyTradePassword(ApiCallback<UserBean> callback, String newPassword, String originalPassword, ApiCallback.ApiResultListener<UserBean> listener) {
        post(callback, "tradePassword/modify", UserBean.class, listener, "password", newPassword, "original", originalPassword);
    }

    public static void setTradePassword(ApiCallback<UserBean> callback, String newPassword, ApiCallback.ApiResultListener<UserBean> listener) {
        post(callback, "tradePassword/set", UserBean.class, listener, "password", newPassword);
    }

    public static void verifyTradePassword(ApiCallback<Object> callback, String password, ApiCallback.ApiResultListener<Object> listener) {
        post(callback, "tradePassword/verify", Object.class, listener, "password", password);
    }

    public static void reportPayResult(ApiCallback<String> callback, String rechargeNo, String resultCode, int type, ApiCallback.ApiResultListener<String> listener) {
        post(callback, "pay/report", String.class, listener, "rechargeNo", rechargeNo, "resultCode", resultCode, "type", type);
    }

    public static void loadBanks(Context context, int page, ApiCallback.ApiResultListener<List<BankBean>> listener) {
        post(new ApiCallback<>(context), "banks", new TypeToken<List<BankBean>>() {}.getType(), listener, "page", page);
    }

    public static void loadConfig(ApiCallback<AppConfigBean> callback, ApiCallback.ApiResultListener<AppConfigBean> listener) {
        post(callback, "config", AppConfigBean.class, listener);
    }

    /** extra is one value, or key/value pairs. */
    public static void sendStatistic(String type, String action, Object... extra) {
        // One extra becomes a "value" pair and takes two slots; otherwise extra is copied as it
        // is. For example extra ("x") gives length 6: type, t, action, a, value, x; four extras
        // give 8; none gives 4.
        Object[] params = new Object[4 + (extra.length == 1 ? 2 : extra.length)];
        params[0] = "type";
        params[1] = type;
        params[2] = "action";
        params[3] = action;
        if (extra.length == 1) {
            params[4] = "value";
            params[5] = extra[0];
        } else {
            System.arraycopy(extra, 0, params, 4, extra.length);
        }
        // No listener is given, so the answer is dropped once onEnd has run.
        post(new ApiCallback<>(AppContextHolder.get()), "statistic", Object.class, null, params);
    }

    /** The base URL: the "api_base_url" setting when set, else the app's own. */
    static String baseUrl() {
        // Read on every request, so changing the setting redirects the next call without a
        // restart.
        return PrefsStore.getInstance().get("api_base_url", AppContextHolder.get().getString(R.string.api_base_url));
    }

    /** params are name/value pairs; null values are left out. */
    static <T> void post(ApiCallback<T> callback, String path, Type type, ApiCallback.ApiResultListener<T> listener, Object... params) {
        StringBuilder form = new StringBuilder();
        try {
            // Steps over pairs, and a trailing name with no value is ignored. For example ("id",
            // 7, "amount", null) yields id=7, and a token then adds &token=...
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
                            .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
                }
            }
            // The token is appended last and only when non-empty, so logged-out calls carry no
            // token field.
            String token = UserSession.getToken();
            if (!TextUtils.isEmpty(token)) {
                form.append(form.length() == 0 ? "" : "&").append("token=").append(URLEncoder.encode(token, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform supports, so this exception is not expected
            // in practice.
            throw new IllegalStateException(e);
        }
        // The base and path are joined as they are, with no separator added.
        String url = baseUrl() + path;
        // onStart runs on the caller's thread before the request is queued; since request()
        // catches every Exception, each onStart is matched by an onEnd on the main thread.
        callback.onStart();
        EXECUTOR.execute(() -> {
            AsyncResult<T> result = request(url, form.toString(), type);
            MAIN.post(() -> {
                callback.onEnd();
                if (listener != null) {
                    listener.onResult(result);
                }
            });
        });
    }

    /**
     * Returns one of three shapes: a non-200 status with the reason phrase and no body, a parsed
     * answer with code and msg (and data for code 0), or an exception.
     */
    private static <T> AsyncResult<T> request(String url, String form, Type type) {
        AsyncResult<T> result = new AsyncResult<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds to connect and twenty per read; a timeout throws and ends up in
            // result.exception.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Closing the stream finishes the body before getResponseCode sends the request and
            // reads the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            result.status = connection.getResponseCode();
            if (result.status != HttpURLConnection.HTTP_OK) {
                result.msg = connection.getResponseMessage();
                // Non-200 answers skip the body, so code and data stay as the new AsyncResult left
                // them.
                return result;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // Decoding the whole byte buffer at once keeps a multi-byte character split across
                // two reads intact.
                result.resultStr = body.toString("UTF-8");
            }
            // A body that is not a JSON object, or that lacks "code", throws here and is reported
            // as an exception.
            JsonObject answer = JsonParser.parseString(result.resultStr).getAsJsonObject();
            result.code = answer.get("code").getAsInt();
            // msg is kept for non-zero codes too, so a listener can show the server's error text;
            // a JSON null msg becomes null.
            result.msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : null;
            JsonElement data = answer.get("data");
            // Data is read only for code 0, so an error answer never yields data even if the body
            // has some.
            if (result.code == 0 && data != null && !data.isJsonNull()) {
                result.data = GSON.fromJson(data, type);
            }
        } catch (Exception e) {
            result.exception = e;
            // status keeps whatever was set before the failure, e.g. 200 when the body failed to
            // parse, while resultStr and msg are cleared so only exception describes it.
            result.resultStr = null;
            result.msg = null;
        }
        return result;
    }
}
