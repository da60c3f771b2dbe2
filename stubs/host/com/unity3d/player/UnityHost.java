/*
 * Stand-in for the Unity engine's host process, and the program's start: runs the game's MainActivity under
 * Robolectric (the host here) with the server stand-in up, then replays a file of engine calls, one
 * `SDK_*` method and its string arguments a line (arguments after a tab, or after spaces when the line has
 * no tab), as the engine calls them. It prints every UnitySendMessage (UnityPlayer stand-in), every screen,
 * dialog and toast that opens, and each call's return value. Lines starting with '@' play the player's
 * part on the screen shown: `@type <view id> <text>`, `@click <view id or shown text>` (an id may be
 * "outer/inner" for a view inside an included layout; an image button without a word by the name of
 * the drawable it shows), `@captcha <field id>` (types the code the last image code showed),
 * `@shown <text>` (prints whether the screen shows it), `@back`, `@wait <ms>`. In an engine call,
 * "{Method.n}" stands for part n (split on '|') of the last message Method sent (what the game passes on).
 * `@android <step>` plays Android's part on the game (lifecycle calls and results, see android()); an
 * engine call that ends the process prints "exit" instead of ending the host.
 * Lines starting with '#' are comments.
 *
 *     mvn -B -q test -Dtest=UnityHost -Dcalls=stubs/host/example-calls.txt
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.GameServer;
import stub.server.LoginApi;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    /** The activities open, the game first; each with the activity that started it for a result. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<int[]> requestCodes = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();
    private GameServer server;
    private Object lastReturn;
    /** How many of the server stand-in's requests have been printed. */
    private int shownCalls;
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
                // Every permission the manifest requests is granted up front. On a device running
                // Android 6.0 or later, the player is asked for dangerous permissions at run time.
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            if (info.providers != null) {
                // a new process: no FileProvider roots kept from an earlier launch in this JVM
                ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
                for (ProviderInfo p : info.providers) {
                    Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return GameServer.start(app);
    }

    @Test
    public void start() throws Exception {
        UnityHost host = launch();
        String file = System.getProperty("calls");
        for (String line : file == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                host.run(line);
            }
        }
    }

    /** Boots the app, opens the game's MainActivity and lets it start. */
    public static UnityHost launch() throws InterruptedException {
        UnityPlayer.MESSAGES.clear();
        UnityHost host = new UnityHost();
        host.server = boot();
        host.shownCalls = host.server.calls().size();
        System.out.println("server stand-in: " + host.server.url());
        host.stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        host.requestCodes.add(null);
        System.out.println("screen: " + MainActivity.class.getName());
        host.settle();
        return host;
    }

    /** One line of a calls file: an engine call, or the player's action when it starts with '@'. */
    public void run(String line) throws Exception {
        System.out.println("> " + line);
        if (line.startsWith("@")) {
            player(line);
        } else {
            engine(line);
        }
        settle();
    }

    /** The game's activity. */
    public MainActivity game() {
        return (MainActivity) stack.get(0).get();
    }

    /** The screen on top. */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The text of the last message sent to the engine with this method name, or null. */
    public static String lastMessage(String method) {
        synchronized (UnityPlayer.MESSAGES) {
            for (int i = UnityPlayer.MESSAGES.size() - 1; i >= 0; i--) {
                if (UnityPlayer.MESSAGES.get(i)[1].equals(method)) {
                    return UnityPlayer.MESSAGES.get(i)[2];
                }
            }
        }
        return null;
    }

    /** Every screen the app started, in order (the host opens those of this app). */
    public List<Intent> started() {
        return started;
    }

    /** The server stand-in the app talks to. */
    public GameServer server() {
        return server;
    }

    /** The value the last engine call returned. */
    public Object lastReturn() {
        return lastReturn;
    }

    /** Calls MainActivity's SDK_* method as the engine does (private ones too). */
    private void engine(String line) throws Exception {
        line = withMessages(line);
        String[] parts = line.contains("\t") ? line.split("\t") : line.trim().split(" +");
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        Activity game = game();
        for (Method m : MainActivity.class.getDeclaredMethods()) {
            if (m.getName().equals(parts[0]) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                SecurityManager before = System.getSecurityManager();
                // Unlike the engine's own process, where System.exit ends everything, a call that
                // exits here throws ExitTrapped instead. The replay then prints "exit" and goes
                // on. The previous manager is put back in the finally block, so exits outside
                // engine calls behave as usual.
                System.setSecurityManager(EXIT_TRAP);
                try {
                    lastReturn = m.invoke(game, (Object[]) args);
                } catch (InvocationTargetException e) {
                    if (!(e.getCause() instanceof ExitTrapped)) {
                        throw e;
                    }
                    System.out.println("exit: " + e.getCause().getMessage() + " (the game's process ends here)");
                    return;
                } finally {
                    System.setSecurityManager(before);
                }
                if (m.getReturnType() != void.class) {
                    System.out.println("return: " + lastReturn);
                }
                return;
            }
        }
        System.out.println("no such engine call: " + parts[0] + " with " + args.length + " arguments");
    }

    /**
     * What the engine passes on from an earlier answer: "{Method.n}" becomes part n (split on '|') of the
     * last message Method sent, e.g. {OnSDKLoginCallback.0} the session token of the last login.
     */
    private static String withMessages(String line) {
        Matcher m = Pattern.compile("\\{(\\w+)\\.(\\d+)}").matcher(line);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String text = lastMessage(m.group(1));
            String[] parts = text == null ? new String[0] : text.split("\\|");
            int n = Integer.parseInt(m.group(2));
            m.appendReplacement(sb, Matcher.quoteReplacement(n < parts.length ? parts[n] : ""));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The player's part on the screen shown: typing, clicking, the back key. */
    private void player(String line) throws Exception {
        String[] p = line.trim().split(" +", 3);
        Dialog dialog = shownDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        switch (p[0]) {
            case "@type":
                ((TextView) find(root, p[1])).setText(p.length > 2 ? p[2] : "");
                break;
            case "@click":
                View v = find(root, line.trim().substring(p[0].length()).trim());
                for (View floating : windowViews()) { // views the app puts in windows of their own (a floating button)
                    v = v != null ? v : find(floating, line.trim().substring(p[0].length()).trim());
                }
                View found = v;
                while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent(); // a label inside a button: the button takes the click
                }
                if (v == null || !v.performClick() && !(v instanceof Checkable) && !tap(found)) {
                    System.out.println("nothing to click: " + line);
                }
                break;
            case "@captcha": // types the code the last image code showed, as the player reads it off the picture
                GameServer.Call image = server.last("verifyCode/imageVerifyCode/get.shtml");
                ((TextView) find(root, p[1])).setText(image == null ? ""
                        : LoginApi.issuedCode(image.get("advertisingId"), image.get("verifyCodePurpose")));
                break;
            case "@shown": // whether the screen shows this text (messages shown inside a screen)
                String text = line.trim().substring(p[0].length()).trim();
                System.out.println((findText(root, text) != null ? "shown: " : "not shown: ") + text);
                break;
            case "@back":
                // the back key, pressed and released, as Android delivers it
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) {
                        dialog.dispatchKeyEvent(key);
                    } else {
                        top().dispatchKeyEvent(key);
                    }
                }
                break;
            case "@android":
                android(p[1], p.length > 2 ? Integer.parseInt(p[2].trim()) : 0);
                break;
            case "@wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1])));
                break;
            default:
                System.out.println("unknown player action: " + line);
        }
    }

    /**
     * What Android calls on the game's activity: `@android pause|resume|stop|restart|newIntent`, or
     * `@android result <request code>` (an OK result) and `@android permissions <request code>` (granted).
     */
    private void android(String step, int code) {
        ActivityController<? extends Activity> game = stack.get(0);
        switch (step) {
            case "pause": game.pause(); break;
            case "resume": game.resume(); break;
            case "stop": game.stop(); break;
            case "restart": game.restart(); break;
            case "newIntent": game.newIntent(new Intent(game.get(), MainActivity.class)); break;
            // The result is always RESULT_OK with null data, whatever the started screen would
            // have set.
            case "result": shadowOf(game.get()).callOnActivityResult(code, Activity.RESULT_OK, null); break;
            // Only RECORD_AUDIO is ever reported, always as granted, whichever permissions the
            // request code asked for.
            case "permissions": game.get().onRequestPermissionsResult(code, new String[]{Manifest.permission.RECORD_AUDIO},
                    new int[]{PackageManager.PERMISSION_GRANTED}); break;
            default: System.out.println("unknown android step: " + step);
        }
    }

    /** Thrown instead of ending the JVM when an engine call ends the game's process (System.exit). */
    private static final class ExitTrapped extends SecurityException {
        ExitTrapped(int status) {
            super(String.valueOf(status));
        }
    }

    /**
     * checkPermission allows every permission, so while this trap is installed only checkExit
     * refuses anything.
     */
    private static final SecurityManager EXIT_TRAP = new SecurityManager() {
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new ExitTrapped(status);
        }
    };

    /** A view by id name ("outer/inner" for a view inside an included layout), else by the text it shows. */
    private View find(View root, String name) {
        int slash = name.indexOf('/');
        if (slash > 0) {
            View outer = find(root, name.substring(0, slash));
            return outer == null ? null : find(outer, name.substring(slash + 1));
        }
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View byId = id == 0 ? null : root.findViewById(id);
        if (byId == null) {
            byId = findText(root, name);
        }
        int image = app.getResources().getIdentifier(name, "drawable", app.getPackageName());
        if (byId == null && image != 0) { // an image button without a word, by the name of the drawable it shows
            byId = first(root, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.isShown()
                    && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == image);
        }
        if (byId != null) {
            return byId;
        }
        String[] type = name.split("#"); // a view with neither id nor word: its class, "#n" the n-th shown one
        int[] left = {type.length > 1 ? Integer.parseInt(type[1]) : 1};
        return first(root, v -> v.isShown() && v.getClass().getSimpleName().equals(type[0]) && --left[0] == 0);
    }

    /** The views in windows the app added itself, on top of the screens. */
    private List<View> windowViews() {
        ShadowWindowManagerImpl windows = Shadow.extract(game().getWindowManager());
        List<View> views = new ArrayList<>();
        for (View v : windows.getViews()) {
            if (!v.getClass().getSimpleName().equals("DecorView")) { // not a screen's or a dialog's window
                views.add(v);
            }
        }
        return views;
    }

    /** A finger's tap (down, then up) on a view that takes touches rather than clicks; true when it took them. */
    private static boolean tap(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        boolean down = v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        return v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0)) && down;
    }

    /** The first view, depth first, that matches. */
    private static View first(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View root, String text) {
        return first(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
    }

    /**
     * Lets the app work until it has been quiet for a while: runs the main looper with the clock
     * moving, opens the screens it starts, closes the ones it finishes and hands their results back.
     */
    public void settle() throws InterruptedException {
        // A device's main looper never stops. This one stops after 800 ms pass with no new screen,
        // closed screen, dialog, toast or server request, or after 10 s in any case. Each pass
        // advances the looper clock 50 ms and sleeps 20 ms of real time.
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        int calls = server.calls().size();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 800) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean changed = openStarted() | closeFinished() | report();
            for (List<GameServer.Call> all = server.calls(); shownCalls < all.size(); shownCalls++) {
                System.out.println("server: " + all.get(shownCalls).path);
            }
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
        this.started.add(intent);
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

    /** The dialog on top: the last one shown that still shows, or null. */
    private static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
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
        if (toast == null && ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView) {
            toast = ((TextView) ShadowToast.getLatestToast().getView()).getText(); // a toast with its own view
        }
        if (toast != null && !toast.equals(lastToast)) {
            lastToast = toast;
            System.out.println("toast: " + toast);
            changed = true;
        }
        return changed;
    }
}
