package ora.clean;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: {@code mvn -B -q test -Dtest=StartCommand -Dstart=true} starts the
 * program, prints the visible texts of the screen it reaches and writes target/start-screen.png.
 * Without -Dstart=true it does nothing, so the plain test run skips the drawing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {
    @Test
    public void start() throws Exception {
        if (!Boolean.getBoolean("start")) {
            return;
        }
        Activity screen = ProgramStart.launch();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : ProgramStart.visibleTexts(root)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        ProgramStart.writePng(root, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
