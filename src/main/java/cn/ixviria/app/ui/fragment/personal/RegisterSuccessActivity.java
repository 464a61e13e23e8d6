package cn.ixviria.app.ui.fragment.personal;

import android.os.Bundle;

import com.lanzslc.app.R;

import cn.ixviria.app.BaseActivity;
import unnamed.ActionNavigator;

/** Tells a newly registered user so, and goes on into the app. */
public class RegisterSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        findViewById(R.id.register_success_go).setOnClickListener(v -> {
            ActionNavigator.navigateAfterLogin(activity);
            finish();
        });
    }
}
