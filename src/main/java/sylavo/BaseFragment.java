package sylavo;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments (BaseHttpFragment builds on it). Views set up with
 * setOnClickListener(this) reach onClick, which subclasses override.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
