package cn.ixviria.app.extra;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import unnamed.ActionNavigator;
import unnamed.AppContextHolder;

/**
 * What a tap on a banner, popup or floating activity does. The server sends an action and its
 * extra data, ext, as JSON of this class: {"url":"...","title":"..."}; the action opens the url's
 * page in the app's web screen. Malformed or empty ext does nothing.
 */
public class ActionTools {
    public String action;
    public String url;
    public String title;

    public static ActionTools toAction(String action, String ext) {
        ActionTools tools = null;
        try {
            tools = new Gson().fromJson(ext, ActionTools.class);
        } catch (JsonSyntaxException e) {
            // does nothing
        }
        if (tools == null) {
            tools = new ActionTools();
        }
        tools.action = action;
        return tools;
    }

    public void doAction() {
        if (!TextUtils.isEmpty(url)) {
            ActionNavigator.openWeb(AppContextHolder.get(), url, title);
        }
    }
}
