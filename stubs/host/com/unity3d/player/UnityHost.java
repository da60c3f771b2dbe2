/*
 * Stand-in for the Unity engine's host process, and the program's start: runs the game's MainActivity under
 * Robolectric (the host here) with the server stand-in up, then replays a file of engine calls, one
 * `SDK_*` method and its string arguments a line (arguments after a tab, or after spaces when the line has
 * no tab), as the engine calls them. It prints every UnitySendMessage (UnityPlayer stand-in), every screen,
 * dialog and toast that opens, and each call's return value. Lines starting with '@' play the player's
 * part on the screen shown: `@type <view id> <text>`, `@click <view id or shown text>`, `@back`, `@wait <ms>`.
 * Lines starting with '#' are comments.
 *
 *     mvn -B -q test -Dtest=UnityHost -Dcalls=stubs/host/example-calls.txt
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    /** The activities open, the game first; each with the activity that started it for a result. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<int[]> requestCodes = new ArrayList<>();
    private Dialog lastDialog;
    private CharSequence lastToast;

    /**
     * What Android does for an installed app before its first screen: grants the permissions its manifest
     * asks for and creates its content providers (the Facebook SDK starts in one). Then the server
     * stand-in is started and the native settings point at it.
     */
    public static GameServer boot() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            if (info.providers != null) {
                for (ProviderInfo p : info.providers) {
                    Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return GameServer.start(app);
    }

    @Test
    public void start() throws Exception {
        GameServer server = boot();
        System.out.println("server stand-in: " + server.url());
        stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        requestCodes.add(null);
        System.out.println("screen: " + MainActivity.class.getName());
        settle(server);
        String file = System.getProperty("calls");
        List<String> lines = file == null ? new ArrayList<>() : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.startsWith("@")) {
                player(line);
            } else {
                engine(line);
            }
            settle(server);
        }
    }

    /** Calls MainActivity's SDK_* method as the engine does (private ones too). */
    private void engine(String line) throws Exception {
        String[] parts = line.contains("\t") ? line.split("\t") : line.trim().split(" +");
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        Activity game = stack.get(0).get();
        for (Method m : MainActivity.class.getDeclaredMethods()) {
            if (m.getName().equals(parts[0]) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Object result = m.invoke(game, (Object[]) args);
                if (m.getReturnType() != void.class) {
                    System.out.println("return: " + result);
                }
                return;
            }
        }
        System.out.println("no such engine call: " + parts[0] + " with " + args.length + " arguments");
    }

    /** The player's part on the screen shown: typing, clicking, the back key. */
    private void player(String line) throws Exception {
        String[] p = line.trim().split(" +", 3);
        View root = lastDialog != null && lastDialog.isShowing() ? lastDialog.getWindow().getDecorView()
                : top().getWindow().getDecorView();
        switch (p[0]) {
            case "@type":
                ((TextView) find(root, p[1])).setText(p.length > 2 ? p[2] : "");
                break;
            case "@click":
                View v = find(root, line.trim().substring(p[0].length()).trim());
                if (v == null || !v.performClick()) {
                    System.out.println("nothing to click: " + line);
                }
                break;
            case "@back":
                if (lastDialog != null && lastDialog.isShowing()) {
                    lastDialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "@wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1])));
                break;
            default:
                System.out.println("unknown player action: " + line);
        }
    }

    private View find(View root, String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View byId = id == 0 ? null : root.findViewById(id);
        return byId != null ? byId : findText(root, name);
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the app work until it has been quiet for a while: runs the main looper with the clock
     * moving, opens the screens it starts, closes the ones it finishes and hands their results back.
     */
    private void settle(GameServer server) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        int calls = server.calls().size();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 800) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean changed = openStarted() | closeFinished() | report();
            if (changed || server.calls().size() != calls) {
                calls = server.calls().size();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private boolean openStarted() {
        ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        Intent intent = started.intent;
        System.out.println("screen: " + (intent.getComponent() != null ? intent.getComponent().getClassName() : intent));
        if (intent.getComponent() == null) {
            return true;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            requestCodes.add(started.requestCode >= 0 ? new int[]{stack.size() - 1, started.requestCode} : null);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | RuntimeException e) {
            System.out.println("screen not opened: " + e);
        }
        return true;
    }

    private boolean closeFinished() {
        for (int i = stack.size() - 1; i > 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                int[] caller = requestCodes.remove(i);
                System.out.println("closed: " + a.getClass().getName());
                if (caller != null) {
                    shadowOf(stack.get(caller[0]).get()).callOnActivityResult(caller[1],
                            shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                return true;
            }
        }
        return false;
    }

    private boolean report() {
        boolean changed = false;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("dialog: " + dialog.getClass().getName());
            changed = true;
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            System.out.println("toast: " + toast);
            changed = true;
        }
        return changed;
    }
}
