package sylavo;

/**
 * Root of the activities that host fragments (BaseHttpActivityFragment builds on it).
 */
public class BasePermissionActivityFragment extends BasePermissionActivity {
}
