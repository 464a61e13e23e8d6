// Part of the stand-in API server: the home page's banners (by position), icons, notices and new-user steps, and the
// activity popups (by position) and floating activity, from the seed home.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Home {
    /** The seed; tests may change it between calls. */
    public final JsonObject seed = StubServer.seed("home");

    Home(StubServer server) {
        server.register("banners", r -> byPosition("banners", r.getLong("position")));
        server.register("icons", r -> seed.get("icons"));
        server.register("notices", r -> seed.get("notices"));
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
