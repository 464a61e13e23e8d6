// Part of the stand-in API server: the app's settings (config), from the seed config.json. Banner images are
// given as paths on this server and answered with their full URLs.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class AppConfig {

    AppConfig(StubServer server) {
        JsonObject seed = StubServer.seed("config");
        server.register("config", r -> {
            JsonObject config = seed.deepCopy();
            for (Map.Entry<String, JsonElement> field : config.entrySet()) {
                if (field.getValue().isJsonObject() && field.getValue().getAsJsonObject().has("image")) {
                    JsonObject banner = field.getValue().getAsJsonObject();
                    banner.addProperty("image", server.baseUrl() + banner.get("image").getAsString());
                }
            }
            return config;
        });
    }
}
