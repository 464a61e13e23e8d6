// Part of the stand-in API server: the app's settings (config), from the seed config.json.
package stubserver;

public class AppConfig {

    AppConfig(StubServer server) {
        server.register("config", r -> StubServer.seed("config"));
    }
}
