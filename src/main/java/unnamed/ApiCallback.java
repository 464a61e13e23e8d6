package unnamed;

import android.app.Activity;
import android.content.Context;

import com.luki.x.task.AsyncResult;

/**
 * One request's settings: the context it runs for and whether a loading dialog shows while it
 * runs. The results go to an {@link ApiResultListener}.
 */
public class ApiCallback<T> {
    final Context context;
    final boolean showLoading;
    final String loadingMessage;

    public ApiCallback(Context context) {
        this(context, false, null);
    }

    public ApiCallback(Context context, boolean showLoading) {
        this(context, showLoading, "加载中...");
    }

    public ApiCallback(Context context, String loadingMessage) {
        this(context, true, loadingMessage);
    }

    private ApiCallback(Context context, boolean showLoading, String loadingMessage) {
        this.context = context;
        this.showLoading = showLoading;
        this.loadingMessage = loadingMessage;
    }

    void onStart() {
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            LoadingDialog.show(context, loadingMessage, false);
        }
    }

    void onEnd() {
        if (showLoading) {
            LoadingDialog.dismiss();
        }
    }

    /**
     * Receives a request's outcome. onResult sees every result and dispatches it: code 0 to
     * onSuccess, another server code to onError, no answer or an HTTP failure to
     * onFailure(int, String). Both error paths end in onFailure(String), which shows the error.
     */
    public static class ApiResultListener<T> {

        public void onResult(AsyncResult<T> result) {
            if (result.resultStr == null) {
                onFailure(result.status, result.msg);
            } else if (result.code == 0) {
                onSuccess(result.data);
            } else {
                onError(result.code, result.msg);
            }
        }

        public void onSuccess(T result) {
        }

        public void onError(int code, String errorMsg) {
            onFailure(errorMsg);
        }

        public void onFailure(int statusCode, String reasonPhrase) {
            onFailure(reasonPhrase);
        }

        protected void onFailure(String errorMsg) {
            UiUtils.showErrorToast(errorMsg);
        }
    }
}
