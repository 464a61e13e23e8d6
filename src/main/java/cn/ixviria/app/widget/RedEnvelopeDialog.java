package cn.ixviria.app.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanzslc.app.R;

import cn.ixviria.app.BaseDialogFragment;
import unnamed.ActionNavigator;
import unnamed.PrefsStore;

/**
 * The new user's red envelope: a tap on it opens registration, the close button just closes it.
 * Creating it clears the pending-show flag the home page sets.
 */
public class RedEnvelopeDialog extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsStore.getInstance().putBoolean("IS_FIRST_SHOW_RED_ENVELOPE", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_red_envelope, container, false);
        view.findViewById(R.id.red_envelope).setOnClickListener(v -> {
            ActionNavigator.openRegister(getContext(), false);
            dismiss();
        });
        view.findViewById(R.id.red_envelope_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
