package cn.ixviria.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ActionNavigator;

/**
 * Base of the app's fragments. A screen it starts by an Intent naming a fragment class runs in
 * {@link ContainerActivity}; that screen's setResult/finish end it, and the result comes back to
 * onFragmentResult.
 */
public class BaseFragment extends Fragment {
    public static final int RESULT_OK = Activity.RESULT_OK;
    /** Passed up a chain of screens so that all of them close. */
    public static final int RESULT_FINISH = Activity.RESULT_FIRST_USER;

    protected Context context;
    protected FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitData(getArguments() == null ? new Bundle() : getArguments());
    }

    /** Reads the arguments (the starting Intent's extras). */
    protected void onInitData(Bundle arguments) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    @Nullable
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Starts the screen the Intent names. */
    public void start(Intent intent) {
        startActivity(ActionNavigator.toScreen(context, intent));
    }

    public void startForResult(Intent intent, int requestCode) {
        startActivityForResult(ActionNavigator.toScreen(context, intent), requestCode);
    }

    public void setResult(int resultCode, Bundle data) {
        getActivity().setResult(resultCode, data == null ? null : new Intent().putExtras(data));
    }

    public void finish() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras = data == null ? null : data.getExtras();
        onFragmentResult(resultCode, requestCode, extras == null ? new Bundle() : extras);
    }

    /** The result of a screen started with startForResult. */
    protected void onFragmentResult(int resultCode, int requestCode, Bundle data) {
    }
}
