/*
 * Builds a two-button dialog that names the project and its sale start, formatted "MM-dd HH:mm"
 * from startTime in milliseconds. Cancel only closes the dialog. Subscribe saves a SubscribeBean
 * for the project through the DAO and passes the given TextView to
 * NewProjectDetailFragment.markSubscribed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.ixviria.app.bean.ProjectBean;
import cn.ixviria.app.bean.SubscribeBean;
import cn.ixviria.app.ui.fragment.NewProjectDetailFragment;

/** Offers a reminder of a project's sale start; subscribing keeps it and marks the prompt subscribed. */
public class SaleDialog extends AlertDialog {

    public SaleDialog(Context context, ProjectBean project, TextView startSaleText) {
        super(context);
        setTitle("开售提醒");
        setMessage(String.format("%s 将于 %s 开售，订阅后开售前提醒您。", project.title,
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(project.startTime))));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> { });
        setButton(BUTTON_POSITIVE, "订阅", (dialog, which) -> {
            // insertOrReplace overwrites a row with the same key instead of failing on it.
            DaoManager.getInstance().getDaoSession().getSubscribeBeanDao().insertOrReplace(new SubscribeBean(project.id, project.canSubscribe));
            NewProjectDetailFragment.markSubscribed(startSaleText);
        });
    }
}
