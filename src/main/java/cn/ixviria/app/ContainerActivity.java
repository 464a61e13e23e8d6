package cn.ixviria.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Runs the one fragment screen its Intent names, with the Intent's extras as the fragment's
 * arguments.
 */
public class ContainerActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT = "_FRAGMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras();
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT), arguments);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    private Fragment screen() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * The fragment is removed before the activity finishes, so a result it sets while it ends
     * (in onDestroy) still reaches the starter.
     */
    @Override
    public void finish() {
        Fragment fragment = screen();
        if (fragment != null && !getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        super.finish();
    }

    /** Results of screens started by the activity itself (not by its fragment) go to the fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0 && screen() != null) {
            screen().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Back ends the screen unless the screen handles it. */
    @Override
    public void onBackPressed() {
        Fragment fragment = screen();
        if (!(fragment instanceof BaseActionbarFragment) || !((BaseActionbarFragment) fragment).onBackPressed()) {
            finish();
        }
    }
}
