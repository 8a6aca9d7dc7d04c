package sylavo.widget;

import android.content.Context;

/**
 * Line between list rows, drawn with the theme's android:listDivider.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
