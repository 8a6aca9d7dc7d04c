// The start command (see README): starts the replacement server and runs the app under Robolectric
// from its launcher, then prints what the first screen shows and saves a picture of it as
// target/screen.png. Run by `mvn test -Dtest=StartApp`; not a test of its own.
package stubserver;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = AppDriver.launch();
        AppDriver.idleUntil("the Popular page's matches", () -> AppDriver.visibleTexts(screen.getWindow().getDecorView()).contains("1x2"));
        System.out.println("[app] " + screen.getClass().getName() + " shows:");
        for (String text : AppDriver.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("[app]   " + text.replace('\n', ' '));
        }
        File png = new File("target/screen.png");
        AppDriver.screenshot(screen, png);
        System.out.println("[app] picture: " + png.getAbsolutePath());
    }
}
