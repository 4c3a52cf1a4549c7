package pt.dorririx.zsrestmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pt.dorririx.zsrestmobile.activities.LoginActivity;
import zsrest.server.RestaurantServer;

/**
 * The app's start (the README's start command): Android's way in, the application from the
 * manifest and then its launcher activity, pointed at the replacement restaurant server. Prints what
 * the first screen shows and draws it to target/start/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private RestaurantServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port; server.address() carries the one chosen.
        server = RestaurantServer.start(0);
    }

    @After
    public void tearDown() {
        RestaurantServer.stop();
    }

    @Test
    public void startsAtTheOperatorLogin() throws Exception {
        Application app = AppRun.app();
        // The manifest's application class is used, so ZSRestApp's start-up runs as it would on a
        // device.
        assertTrue(app instanceof ZSRestApp);
        AppRun.configure(server.address(), 1);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is read from the manifest rather than named, so the test follows whatever
        // activity the launch intent resolves to.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        // With no operator in session the launcher fetches the operators and opens the login.
        AppRun.waitUntil("the login screen", () -> AppRun.nextStarted(main) != null);
        // Takes the intent that waitUntil only peeked at.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Operators load in the background; Ana's card appearing marks the list as arrived.
        AppRun.waitUntil("the operator cards", () -> AppRun.visibleText(login).contains("Ana"));
        List<String> text = AppRun.visibleText(login);
        System.out.println("First screen: " + text);
        System.out.println("Drawn to " + AppRun.screenshot(login, "first-screen").getAbsolutePath());
        // These names come from the restaurant server's data.
        assertTrue(text.containsAll(List.of("Ana", "Bruno", "Carla")));
    }
}
