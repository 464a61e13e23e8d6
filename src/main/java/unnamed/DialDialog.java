/*
 * A dialog offering the service number from resources, with a button that hands it to the dialer.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.lanzslc.app.R;

/** Shows the service number; calling it opens the dialer with it. */
public class DialDialog extends AlertDialog {

    public DialDialog(Activity activity) {
        super(activity);
        String number = activity.getString(R.string.service_phone);
        setTitle("客服热线");
        setMessage(number);
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        setButton(BUTTON_POSITIVE, "呼叫", (dialog, which) ->
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }
}
