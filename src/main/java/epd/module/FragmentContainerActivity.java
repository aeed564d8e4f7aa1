/*
 * Hosts one fragment, named by class in the launching intent, under a text title bar. onCreate
 * builds the layout in code: a vertical LinearLayout with the title on top and a FrameLayout below
 * it, whose id comes from a resource looked up by name. The fragment is made by the fragment
 * manager's factory from the EXTRA_FRAGMENT class name and added to that frame. hideTitleView
 * depends on onCreate having run first, because mTitleView is only set there.
 */
package epd.module;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Shows the fragment the intent names (EXTRA_FRAGMENT, a class name) with the arguments
 * EXTRA_ARGUMENTS, under a title bar holding EXTRA_TITLE.
 */
public class FragmentContainerActivity extends FragmentActivity {

    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGUMENTS = "arguments";
    public static final String EXTRA_TITLE = "title";

    private TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(this);
        mTitleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setBackgroundColor(Color.DKGRAY);
        mTitleView.setGravity(Gravity.CENTER);
        // This converts 12dp to pixels. For example, a density of 2.0 gives 24 px, and the cast
        // drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, padding, padding, padding);
        root.addView(mTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // The add at the end of onCreate targets this id, and after a recreation the restored
        // fragment is put back into the view with the same id, so the id must be the same on every
        // run.
        int containerId = EfunResourceUtil.findViewIdByName(this, "epd_fragment_container");
        container.setId(containerId);
        // A height of 0 with weight 1 makes the container take all the height the title bar
        // leaves.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // after a recreation the fragment manager restores the fragment itself
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            // getBundleExtra gives null when the intent has no EXTRA_ARGUMENTS, and then the
            // fragment has no arguments.
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        }
    }

    /**
     * GONE also gives up the bar's space, so the container grows to fill the whole screen.
     */
    public void hideTitleView() {
        mTitleView.setVisibility(View.GONE);
    }
}
