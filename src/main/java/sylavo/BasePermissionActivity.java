package sylavo;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities (BaseHttpActivity builds on it). Views set up with
 * setOnClickListener(this) reach onClick, which subclasses override.
 */
public class BasePermissionActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
