// Part of the stand-in API server: the financing list's calls - the categories with their projects on sale, the
// banner's projects, the counts and lists of sold-out (status 3) and repaid (status 5) projects, and the announcement,
// from the seed projectlist.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProjectList {
    /** The seed; tests may change it between calls. */
    public final JsonObject seed = StubServer.seed("projectlist");

    ProjectList(StubServer server) {
        server.register("project/categories", r -> {
            JsonArray categories = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                JsonArray onSale = new JsonArray();
                for (JsonObject project : projects()) {
                    if (project.get("categoryId").equals(category.get("categoryId")) && status(project) < 3) {
                        onSale.add(project);
                    }
                }
                if (onSale.size() > 0) {
                    category.add("spList", onSale);
                }
                categories.add(category);
            }
            return categories;
        });
        server.register("project/banners", r -> {
            JsonArray banners = new JsonArray();
            for (JsonObject project : projects()) {
                if (seed.getAsJsonArray("bannerProjectIds").contains(project.get("id"))) {
                    banners.add(project);
                }
            }
            return banners;
        });
        server.register("project/saleMsg", r -> {
            JsonObject counts = new JsonObject();
            counts.addProperty("sellOutCount", withStatus(3).size());
            counts.addProperty("repaymentCount", withStatus(5).size());
            return counts;
        });
        server.register("project/records", r -> withStatus(r.getLong("status")));
        server.register("announcement", r -> seed.get("announcement"));
    }

    private List<JsonObject> projects() {
        List<JsonObject> projects = new ArrayList<>();
        for (JsonElement project : seed.getAsJsonArray("projects")) {
            projects.add(project.getAsJsonObject());
        }
        return projects;
    }

    private static long status(JsonObject project) {
        return project.get("status").getAsLong();
    }

    private JsonArray withStatus(long status) {
        JsonArray found = new JsonArray();
        for (JsonObject project : projects()) {
            if (status(project) == status) {
                found.add(project);
            }
        }
        return found;
    }
}
