// Part of the stand-in API server: the financing list's calls - the categories with their projects on sale, the
// banner's projects, the counts and lists of sold-out (status 3) and repaid (status 5) projects, and the announcement.
// The projects are those of Projects; the category names, banner project ids and announcement come from projectlist.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ProjectList {
    /** The seed; tests may change it between calls. */
    public final JsonObject seed = StubServer.seed("projectlist");

    private final Projects projects;

    ProjectList(StubServer server) {
        projects = server.projects;
        server.register("project/categories", r -> {
            JsonArray categories = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject().deepCopy();
                JsonArray onSale = new JsonArray();
                for (JsonObject project : projects.all()) {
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
            for (JsonObject project : projects.all()) {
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

    private static long status(JsonObject project) {
        return project.get("status").getAsLong();
    }

    private JsonArray withStatus(long status) {
        JsonArray found = new JsonArray();
        for (JsonObject project : projects.all()) {
            if (status(project) == status) {
                found.add(project);
            }
        }
        return found;
    }
}
