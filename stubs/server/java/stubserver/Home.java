// Part of the stand-in API server: the home page's banners (by position), icons, notices, recommended projects (those
// of Projects, the ids from home.json, with categoryId 2 once sold out and 3 once repaid, the home's stamps) and the
// user's new-user step, and the activity popups (by position) and floating activity, from the seed home.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Home {
    /** The seed; tests may change it between calls. */
    public final JsonObject seed = StubServer.seed("home");
    private final StubServer server;

    Home(StubServer server) {
        this.server = server;
        server.register("banners", r -> byPosition("banners", r.getLong("position")));
        server.register("icons", r -> seed.get("icons"));
        server.register("notices", r -> seed.get("notices"));
        server.register("projects", r -> {
            JsonArray recommended = new JsonArray();
            for (JsonElement id : seed.getAsJsonArray("projectIds")) {
                for (JsonObject project : server.projects.all()) {
                    if (project.get("id").equals(id)) {
                        int status = project.get("status").getAsInt();
                        project.addProperty("categoryId", status == 3 ? 2 : status == 5 ? 3 : 0);
                        recommended.add(project);
                    }
                }
            }
            return recommended;
        });
        server.register("newStep", r -> newStep(r.userOrNull()));
        server.register("popup", r -> {
            JsonArray popups = byPosition("popups", r.getLong("position"));
            return popups.size() == 0 ? null : popups.get(0);
        });
        server.register("floatingActivity", r -> {
            if (!seed.has("floatingActivity")) {
                throw new StubServer.ApiError(30001, "暂无活动");
            }
            return seed.get("floatingActivity");
        });
    }

    /**
     * Step 0 before registering, 1 once registered, 2 once the user has invested in the novice
     * project (newPreferential 1), 3 once also in the seven-day one (newPreferential 3); the
     * user's "investments" are project ids. The step's projects are the first of each kind on sale.
     */
    private JsonObject newStep(JsonObject user) {
        JsonObject step = seed.getAsJsonObject("newStep").deepCopy();
        long novice = firstOnSale(1);
        long sevenDay = firstOnSale(3);
        step.addProperty("noviceProjectId", novice);
        step.addProperty("sevenDayProjectId", sevenDay);
        int n = 0;
        if (user != null) {
            n = 1;
            if (server.projects.invested(user, 1)) {
                n = server.projects.invested(user, 3) ? 3 : 2;
            }
        }
        step.addProperty("step", n);
        return step;
    }

    private long firstOnSale(int preferential) {
        for (JsonObject project : server.projects.all()) {
            if (project.get("status").getAsInt() <= 2 && Projects.preferential(project) == preferential) {
                return project.get("id").getAsLong();
            }
        }
        return 0;
    }

    private JsonArray byPosition(String name, long position) {
        JsonArray found = new JsonArray();
        for (JsonElement item : seed.getAsJsonArray(name)) {
            if (item.getAsJsonObject().get("position").getAsLong() == position) {
                found.add(item);
            }
        }
        return found;
    }
}
