// Part of the stand-in API server: the banks a user can pick for a card, from the seed banks.json, a page at a time.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class Banks {
    public static final int PAGE_SIZE = 10;
    /** The banks served, in order; tests may change them. */
    public final List<JsonElement> list = new ArrayList<>();

    Banks(StubServer server) {
        server.seed("banks").getAsJsonArray("banks").forEach(list::add);
        server.register("banks", r -> {
            r.user();
            int from = (int) (r.getLong("page") - 1) * PAGE_SIZE;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, list.size()); i++) {
                page.add(list.get(i));
            }
            return page;
        });
    }
}
