package sylavo.appTools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities in start order; the base activities add themselves in onCreate and
 * leave in onDestroy.
 */
public class ActivityManager {

    /**
     * The home screen; named here, not imported, so the framework does not depend on the screen.
     */
    private static final String HOME = "com.raltelin.ffsport.activity.main.MainActivity";

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every activity above the topmost home screen, so home comes back to the front.
     * Nothing is finished when no home screen is open.
     */
    public static void removeAllActivityAboveHome() {
        List<Activity> above = new ArrayList<>();
        synchronized (INSTANCE) {
            List<Activity> all = INSTANCE.mActivities;
            for (int i = all.size() - 1; i >= 0 && !HOME.equals(all.get(i).getClass().getName()); i--) {
                above.add(all.get(i));
            }
            if (above.size() == all.size()) {
                return;
            }
        }
        for (Activity activity : above) {
            activity.finish();
        }
    }
}
