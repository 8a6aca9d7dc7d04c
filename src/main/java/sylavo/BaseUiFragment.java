package sylavo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Base page: inflates getLayout() and hands the view to initItems before it is shown.
 */
public abstract class BaseUiFragment extends BaseHttpFragment {

    public abstract int getLayout();

    public abstract void initItems(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initItems(view);
        return view;
    }

    /**
     * The colour of a colour resource.
     */
    public int getColor(int colorResId) {
        return ContextCompat.getColor(requireContext(), colorResId);
    }

    /**
     * Dims (below 1f) or restores (1f) the whole window of the hosting activity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = requireActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        requireActivity().getWindow().setAttributes(lp);
    }
}
