/*
 * Inflates dialog_calc, shows the project's rate and term, and recalculates the earnings line
 * through a TextWatcher after every edit of the amount. It uses simple interest: amount × rate% ×
 * days / 365.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanzslc.app.R;

import java.util.Locale;

import cn.ixviria.app.bean.ProjectBean;

/** The earnings calculator: an amount gives its earnings at the project's rate over its days. */
public class CalcDialog extends AlertDialog {

    public CalcDialog(Context context, ProjectBean project) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_calc, null);
        ((TextView) view.findViewById(R.id.calc_rate)).setText(String.format(Locale.CHINA, "年化利率%.2f%%  期限%d天", project.userInterest, project.duration));
        EditText amount = view.findViewById(R.id.calc_amount);
        TextView income = view.findViewById(R.id.calc_income);
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double money;
                try {
                    money = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    // Empty or non-numeric input counts as 0, so the line shows zero earnings
                    // instead of failing.
                    money = 0;
                }
                // For example, 10000 at 5% over 365 days gives 10000 × 5 / 100 × 365 / 365 = 500
                // before UiUtils.format.
                income.setText(UiUtils.format(money * project.userInterest / 100 * project.duration / 365) + "元");
            }
        });
        setTitle("收益计算器");
        setView(view);
    }
}
