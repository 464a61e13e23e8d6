package cn.ixviria.app.bean;

import unnamed.DataApi;

/** Analytics events, sent to the platform's statistics endpoint. */
public class StatisticBean {

    /**
     * type and action name the event; extra is either one value (such as a project id) or
     * key/value pairs.
     */
    public static void onEvent(String type, String action, Object... extra) {
        DataApi.sendStatistic(type, action, extra);
    }
}
