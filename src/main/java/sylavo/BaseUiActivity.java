package sylavo;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.raltelin.ffsport.R;

/**
 * Base screen: after setContentView it looks up the layout's title bar (R.id.toolbar holding
 * R.id.center_title), which initToolBar and hideToolbar then use.
 */
public class BaseUiActivity extends BaseHttpActivity {

    protected Toolbar mToolBar;
    protected TextView mCenterTitle;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mToolBar = findViewById(R.id.toolbar);
        mCenterTitle = findViewById(R.id.center_title);
    }

    /**
     * Back arrow that finishes this screen, and the centred title.
     */
    protected void initToolBar(CharSequence centerTitle) {
        initToolBar(centerTitle, null);
    }

    /**
     * Back arrow that runs listener (or finishes this screen when it is null), and the centred
     * title.
     */
    protected void initToolBar(CharSequence centerTitle, View.OnClickListener listener) {
        mToolBar.setNavigationIcon(R.drawable.icon_app_back);
        if (listener != null) {
            mToolBar.setNavigationOnClickListener(listener);
        } else {
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        mCenterTitle.setText(centerTitle);
    }

    protected void hideToolbar() {
        mToolBar.setVisibility(View.GONE);
    }
}
