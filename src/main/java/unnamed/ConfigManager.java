package unnamed;

import cn.ixviria.app.bean.AppConfigBean;

/** The app's settings from the server: the store keeps the last loaded ones, the loader loads them. */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private final ConfigStore store = new ConfigStore();
    private final ConfigLoader loader = new ConfigLoader();

    public static ConfigManager getInstance() {
        return instance;
    }

    public ConfigStore getConfigStore() {
        return store;
    }

    public ConfigLoader getConfigLoader() {
        return loader;
    }

    public interface OnConfigLoadedListener {
        void onConfigLoaded(boolean success, AppConfigBean config);
    }

    public class ConfigStore {
        private AppConfigBean config;

        public AppConfigBean getAppConfig() {
            return config;
        }
    }

    public class ConfigLoader {

        public AppConfigBean getCachedConfig() {
            return store.config;
        }

        /** Loads the settings; on success they replace the cached ones and the evaluation page's address is kept. */
        public void loadConfig(ApiCallback<AppConfigBean> callback, OnConfigLoadedListener listener) {
            DataApi.loadConfig(callback, new ApiCallback.ApiResultListener<AppConfigBean>() {
                @Override
                public void onSuccess(AppConfigBean result) {
                    store.config = result;
                    PrefsStore.getInstance().put("risk_Test_Url", result.riskTestUrl);
                    listener.onConfigLoaded(true, result);
                }

                @Override
                protected void onFailure(String errorMsg) {
                    listener.onConfigLoaded(false, store.config);
                }
            });
        }
    }
}
