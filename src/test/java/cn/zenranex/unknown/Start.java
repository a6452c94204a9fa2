/*
 * Launches MainActivity from the package's launch intent and prints the state of its first screen.
 * main hands the nested FirstScreen class to JUnitCore, because only the Robolectric runner sets
 * up the Android framework the activity needs. The test points the activity at a freshly started
 * RandomService and builds it. It then reads the tab bar, fab, range fields, number text and count
 * picker, and finally stops the service.
 */
package cn.zenranex.unknown;

import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import randomservice.RandomService;

/**
 * Starts the app in its host: Robolectric creates MainActivity from the launcher intent, and this
 * prints what the first screen shows. Run it with `mvn -q test-compile exec:exec`.
 */
public class Start {

    public static void main(String[] args) {
        // Every failure's stack trace is printed, and the exit code is 0 on success and 1
        // otherwise, so a calling script can tell whether the screen came up.
        Result result = JUnitCore.runClasses(FirstScreen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class FirstScreen {
        @Test
        public void print() throws IOException {
            // True randomness asks the local stand-in of the random-number service, never the real one.
            RandomService service = new RandomService(0);
            // The URL is a static field read by the activity, so it has to be set before the
            // activity is built.
            MainActivity.randomServiceUrl = service.url();
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("cn.zenranex.unknown");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tabLayout);
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // The selected tab is wrapped in asterisks and tabs are separated by " | ", so
                // with the first of three tabs selected the line reads "*A* | B | C".
                String mark = i == tabs.getSelectedTabPosition() ? "*" : "";
                titles.append(i == 0 ? "" : " | ").append(mark).append(tabs.getTabAt(i).getText()).append(mark);
            }
            System.out.println("Activity: " + activity.getComponentName().getClassName());
            System.out.println("Service:  " + MainActivity.randomServiceUrl);
            System.out.println("Tabs:     " + titles);
            System.out.println("FAB:      " + ((ExtendedFloatingActionButton) activity.findViewById(R.id.fab)).getText());
            System.out.println("Min:      [" + ((EditText) activity.findViewById(R.id.number_edit_Min)).getText() + "]");
            System.out.println("Max:      [" + ((EditText) activity.findViewById(R.id.number_edit_Max)).getText() + "]");
            System.out.println("Number:   " + ((TextView) activity.findViewById(R.id.number_txt_Number)).getText());
            System.out.println("Count:    " + ((NumberPicker) activity.findViewById(R.id.number_num_Count)).getValue());
            service.stop();
        }
    }
}
