// Stand-in for the phone's screen and its user: a console that runs the app under Robolectric
// with the backend stand-in, reads a user's actions from standard input one a line and prints
// the screen after each (see Device for what each action does).
package com.renrovia.device;

import com.renrovia.backend.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Commands: tap ID|TEXT, type ID TEXT, pick ID TEXT, back, open, menu, wait SECONDS,
 * gps LAT LON ADDRESS, camera FILE, gallery FILE, finger ok|fail, push TAG TITLE BODY,
 * notification, shot FILE.png, quit. Words may be "double quoted". State lives for the run.
 */
public class Console {

    public static void main(String[] args) {
        Backend.start(System.getProperty("backend.url", "http://127.0.0.1:8765/admin/appservices/"));
        Result r = JUnitCore.runClasses(Session.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The run: one Robolectric "test" holding the phone while the user types. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = Device.Places.class)
    public static class Session {

        @Test
        public void run() throws Exception {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            boolean echo = System.console() == null;
            Device d = Device.start();
            System.out.print(d.screen());
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (echo) {
                    System.out.println("> " + line);
                }
                if (line.equals("quit")) {
                    break;
                }
                try {
                    perform(d, line);
                } catch (Throwable t) {
                    System.out.println("! " + t);
                    for (StackTraceElement e : t.getStackTrace()) {
                        if (e.getClassName().startsWith("com.renrovia.") && !e.getClassName().startsWith("com.renrovia.device.")) {
                            System.out.println("!   at " + e);
                        }
                    }
                }
                System.out.print(d.screen());
                System.out.flush();
            }
        }
    }

    static void perform(Device d, String line) throws Exception {
        List<String> w = words(line);
        String cmd = w.get(0);
        switch (cmd) {
            case "tap": d.tap(rest(w, 1)); break;
            case "type": d.type(w.get(1), rest(w, 2)); break;
            case "pick": d.pick(w.get(1), rest(w, 2)); break;
            case "back": d.back(); break;
            case "open": d.launch(); break;
            case "menu": d.menu(); break;
            case "wait": d.waitSeconds(Double.parseDouble(w.get(1))); break;
            case "gps": d.gps(Double.parseDouble(w.get(1)), Double.parseDouble(w.get(2)), rest(w, 3)); break;
            case "camera": d.camera(new File(rest(w, 1))); break;
            case "gallery": d.gallery(new File(rest(w, 1))); break;
            case "finger": d.finger(w.get(1).equals("ok")); break;
            case "push": d.push(w.get(1), w.get(2), rest(w, 3)); break;
            case "notification": d.notification(); break;
            case "shot": d.shot(new File(rest(w, 1))); System.out.println("(saved " + rest(w, 1) + ")"); break;
            default: throw new IllegalArgumentException("unknown command " + cmd);
        }
    }

    static List<String> words(String line) {
        List<String> w = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            w.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return w;
    }

    static String rest(List<String> w, int from) {
        if (w.size() <= from) {
            throw new IllegalArgumentException("missing argument");
        }
        return String.join(" ", w.subList(from, w.size()));
    }
}
