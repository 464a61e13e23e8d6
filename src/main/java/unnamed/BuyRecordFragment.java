/*
 * Builds a frame with a generated id as its content and adds a NewDetailBottomFragment for the
 * "_ID" argument into it as a child fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixviria.app.BaseActionbarFragment;
import cn.ixviria.app.ui.fragment.NewDetailBottomFragment;

/** The purchase records of the project "_ID" as a screen of its own. */
public class BuyRecordFragment extends BaseActionbarFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(context);
        // The child transaction needs a container id, and generateViewId gives one that does not
        // clash with the resource ids.
        content.setId(View.generateViewId());
        getChildFragmentManager().beginTransaction()
                .add(content.getId(), NewDetailBottomFragment.newInstance(getArguments().getLong("_ID"))).commit();
        return content;
    }
}
