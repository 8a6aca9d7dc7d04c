/*
 * Static helpers that attach click listeners to views, found by id in an Activity or in a parent
 * View, or passed in directly. Each id must exist in the searched hierarchy, because findViewById
 * returns null otherwise and the setOnClickListener call then fails. An empty id or view list
 * binds nothing.
 */
package sylavo.appTools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class ListenerHelper {

    public static void bindJumpListener(final Activity activity, int viewID, final Intent intent) {
        activity.findViewById(viewID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same Intent object is reused for every click.
                activity.startActivity(intent);
            }
        });
    }


    public static void bindOnCLickListener(Activity activity, View.OnClickListener listener, int... viewids) {
        for (int id : viewids) {
            activity.findViewById(id).setOnClickListener(listener);
        }
    }


    public static void bindOnCLickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public static void bindOnCLickListener(View view, View.OnClickListener listener, int... viewids) {
        for (int id : viewids) {
            view.findViewById(id).setOnClickListener(listener);
        }
    }


}
