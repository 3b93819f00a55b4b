package com.renrovia;

import com.renrovia.backend.Backend;
import com.renrovia.device.Device;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the job tests: the app runs under Robolectric on the device stand-in, against the
 * backend stand-in at backend.url (started once a JVM; its memory lasts for the whole run, so each
 * test makes its own data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Places.class)
public abstract class AppTest {

    private static int users;

    @Before
    public void startBackend() {
        Backend.start(System.getProperty("backend.url"));
    }

    /** An email no other test has used. */
    protected static String newEmail() {
        return "user" + (++users) + "." + System.nanoTime() + "@example.com";
    }

    /** Signs in through the Login screen as a user would; the phone then shows Home. */
    protected static Device signIn(String email, String password) {
        return Device.start(Login.class).type("email", email).type("password", password).tap("login");
    }
}
