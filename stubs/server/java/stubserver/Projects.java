// Part of the stand-in API server: the investment projects of projects.json with their detail, purchase records and
// investments. A project's startIn (ms from the server's start, default a day ago) gives its start time. A novice
// project (newPreferential 1) can't be bought (notCanBuy 1) by a user who has invested in a novice project.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Projects {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Map<Long, JsonObject> projects = new LinkedHashMap<>();

    Projects(StubServer server) {
        JsonObject seed = StubServer.seed("projects");
        long now = System.currentTimeMillis();
        for (JsonElement element : seed.getAsJsonArray("projects")) {
            JsonObject project = element.getAsJsonObject();
            for (String url : seed.getAsJsonObject("urls").keySet()) {
                project.add(url, seed.getAsJsonObject("urls").get(url));
            }
            long start = now + (project.has("startIn") ? project.remove("startIn").getAsLong() : -DAY);
            project.addProperty("startTime", start);
            JsonArray records = project.has("records") ? project.getAsJsonArray("records") : new JsonArray();
            for (int i = 0; i < records.size(); i++) {
                records.get(i).getAsJsonObject().addProperty("time", Math.min(now, start + DAY) - (i + 1) * 3600000L);
            }
            project.add("records", records);
            projects.put(project.get("id").getAsLong(), project);
        }
        server.register("project/detail", r -> view(find(r), r.userOrNull()));
        server.register("project/buyRecords", r -> find(r).get("records"));
        server.register("project/invest", r -> {
            JsonObject user = r.user();
            JsonObject project = find(r);
            double amount = Double.parseDouble(r.get("amount"));
            double able = project.get("able").getAsDouble();
            if (project.get("startTime").getAsLong() > System.currentTimeMillis()) {
                throw new StubServer.ApiError(30002, "项目尚未开售");
            }
            if (project.get("status").getAsInt() > 2 || able <= 0) {
                throw new StubServer.ApiError(30003, "项目已售罄");
            }
            if (amount < project.get("moneyMin").getAsDouble()) {
                throw new StubServer.ApiError(30004, "起投金额为" + project.get("moneyMin").getAsString() + "元");
            }
            if (amount > able) {
                throw new StubServer.ApiError(30005, "剩余可投金额不足");
            }
            project.addProperty("able", able - amount);
            if (able == amount) {
                project.addProperty("status", 3);
            }
            String mobile = user.get("mobile").getAsString();
            JsonObject record = new JsonObject();
            record.addProperty("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
            record.addProperty("amount", amount);
            record.addProperty("time", System.currentTimeMillis());
            JsonArray records = new JsonArray();
            records.add(record);
            records.addAll(project.getAsJsonArray("records"));
            project.add("records", records);
            if (!user.has("investments")) {
                user.add("investments", new JsonArray());
            }
            user.getAsJsonArray("investments").add(project.get("id"));
            return view(project, user);
        });
    }

    /** Every project as the app sees it, in seed order. */
    public List<JsonObject> all() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject project : projects.values()) {
            all.add(view(project, null));
        }
        return all;
    }

    private JsonObject find(StubServer.Request r) {
        JsonObject project = projects.get(r.getLong("id"));
        if (project == null) {
            throw new StubServer.ApiError(30001, "项目不存在");
        }
        return project;
    }

    /** Whether the user (the user's "investments" are project ids) has invested in a project of this newPreferential. */
    boolean invested(JsonObject user, int preferential) {
        if (user == null || !user.has("investments")) {
            return false;
        }
        for (JsonElement id : user.getAsJsonArray("investments")) {
            if (preferential(projects.get(id.getAsLong())) == preferential) {
                return true;
            }
        }
        return false;
    }

    static int preferential(JsonObject project) {
        return project.has("newPreferential") ? project.get("newPreferential").getAsInt() : 0;
    }

    /**
     * The project with its figures worked out: the server's time, the status (a presale project is on sale once
     * started), the sold percent, the number of purchases, the investment dates and whether this user may buy it.
     */
    private JsonObject view(JsonObject project, JsonObject user) {
        JsonObject view = project.deepCopy();
        long now = System.currentTimeMillis();
        long start = project.get("startTime").getAsLong();
        double amount = project.get("amount").getAsDouble();
        view.remove("records");
        view.addProperty("currentSystemTime", now);
        if (project.get("status").getAsInt() == 1 && start <= now) {
            view.addProperty("status", 2);
        }
        view.addProperty("percent", Math.round((amount - project.get("able").getAsDouble()) / amount * 10000) / 100.0);
        view.addProperty("investTimes", project.getAsJsonArray("records").size());
        view.addProperty("notCanBuy", preferential(project) == 1 && invested(user, 1) ? 1 : 0);
        long end = start + (project.get("duration").getAsInt() + 1) * DAY;
        view.addProperty("tenderTime", start);
        view.addProperty("interestEndTime", end);
        view.addProperty("repaymentTime", end + DAY);
        return view;
    }
}
