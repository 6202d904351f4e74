/*
 * Drives the program from its launcher screen through the first-run screens with ProgramStart,
 * then dumps the reached screen's texts and a picture of its window. Each first-run step runs only
 * if the screen just reached is of that type, so a run that starts past them goes straight to the
 * dump.
 */
package ora.clean;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import clean.master.antivirus.battery.ora.R;
import ora.lib.main.ui.activity.AgreementActivity;
import ora.lib.main.ui.activity.InitEngineActivity;

/**
 * The README's start command: {@code mvn -B -q test -Dtest=StartCommand -Dstart=true} starts the
 * program, prints the visible texts of the screen it reaches and writes target/start-screen.png.
 * On a first run the launcher asks for the agreement and then sets up the engine; the command
 * presses Agree and then Start, as the user would.
 * Without -Dstart=true it does nothing, so the plain test run skips the drawing.
 */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {
    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads the system property start, so only the value true goes on; an
        // absent or any other value returns at once.
        if (!Boolean.getBoolean("start")) {
            return;
        }
        Activity screen = ProgramStart.launch();
        if (screen instanceof AgreementActivity) {
            System.out.println("First run: pressing Agree on " + screen.getClass().getName());
            screen.findViewById(R.id.btn_agree).performClick();
            // resume lets the click's work run and returns the screen now in front, which the next
            // check tests.
            screen = ProgramStart.resume(screen);
        }
        if (screen instanceof InitEngineActivity) {
            System.out.println("First run: pressing Start on " + screen.getClass().getName());
            screen.findViewById(R.id.btn_start).performClick();
            screen = ProgramStart.resume(screen);
        }
        // The decor view is the root of the whole window, so the texts and the picture cover
        // everything drawn in it.
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : ProgramStart.visibleTexts(root)) {
            System.out.println("  " + text);
        }
        // A relative path, resolved against the directory the test runs in.
        File png = new File("target/start-screen.png");
        ProgramStart.writePng(root, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
