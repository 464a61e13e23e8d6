package unnamed;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.ixviria.app.bean.ActivityPopupDetail;
import cn.ixviria.app.extra.ActionTools;

/** The activity popups the server has for a page position (1 home, 2 financing list). */
public class ActivityPopupApi {

    /**
     * Asks the server for the position's popup; when it has one, its image shows in a dialog
     * whose tap runs the popup's action and closes it.
     */
    public static void showPopup(FragmentActivity activity, int position, ApiCallback<ActivityPopupDetail> callback) {
        DataApi.loadPopup(callback, position, new ApiCallback.ApiResultListener<ActivityPopupDetail>() {
            @Override
            public void onSuccess(ActivityPopupDetail popup) {
                // A screen that is closing or gone (turned, say) gets no popup.
                if (popup == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                Dialog dialog = new Dialog(activity);
                ImageView image = new ImageView(activity);
                image.setAdjustViewBounds(true);
                Glide.with(activity).load(popup.image).into(image);
                image.setOnClickListener(v -> {
                    dialog.dismiss();
                    ActionTools.toAction(popup.action, popup.ext).doAction();
                });
                // Wrapped, so that the image view has a size for the image to load into.
                dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.show();
            }
        });
    }
}
