package com.melsato.pmb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonParser;
import com.melsato.pmb.constants.JWTUtils;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/** Runs the app under Robolectric against the portal's stand-in server, holding data each test makes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTestBase.BackCamera.class, AppTestBase.Surface.class})
public abstract class AppTestBase {

    protected PortalServer server;

    /** Starts the stand-in server with this data (the format of stubs/server/sample-data.json). */
    protected PortalServer serve(String dataJson) {
        server = PortalServer.start(URI.create(URLConstants.baseUrl).getPort(), dataJson);
        return server;
    }

    /** The app keeps its preferences in a process-wide singleton: each test starts logged out. */
    @Before
    public void freshSession() throws Exception {
        SharedPrefrences.getsharedprefInstance(RuntimeEnvironment.getApplication()).getPrefsEditor().clear().commit();
        // as on a device, the public folders lie inside external storage (the FileProvider's root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps its roots in a static map, which would outlive this test's storage folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Stores a login as Login does after the server accepts it. */
    protected void loggedInAs(String userName, String password, String userType) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("userName", userName);
        body.addProperty("password", password);
        body.addProperty("userType", userType);
        HttpURLConnection c = (HttpURLConnection) new URL(URLConstants.login).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String token;
        try (InputStream in = c.getInputStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("token").getAsString();
        }
        SharedPrefrences prefs = SharedPrefrences.getsharedprefInstance(RuntimeEnvironment.getApplication());
        prefs.setLoginStatus(true);
        prefs.setLoginId(token);
        prefs.setHeaderDetails(JWTUtils.decoded(token));
        prefs.setUserType(prefs.getUserDetails().getUserType());
        prefs.setUserName(prefs.getUserDetails().getName());
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the main looper run (Volley delivers replies there) until the condition holds, or fails. */
    protected void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected void idle() {
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The screen the activity started last, opened as Android would open it, or null. */
    protected Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected Activity waitForNext(Activity from) {
        Intent[] seen = new Intent[1];
        // An app screen: a picker's intent (no component) left behind by getNextStartedActivityForResult isn't one.
        waitFor("a new screen", () -> (seen[0] = shadowOf(from).peekNextStartedActivity()) != null && seen[0].getComponent() != null);
        shadowOf(from).getNextStartedActivity();
        try {
            return start(Class.forName(seen[0].getComponent().getClassName()).asSubclass(Activity.class), seen[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest dialog's message view, or of its whole content. */
    protected static String dialogText() {
        Dialog d = dialog();
        if (d == null) return null;
        TextView message = d.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : allText(d.getWindow().getDecorView());
    }

    protected static String allText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The phone's one camera, facing back; remembers the camera a screen opened last. */
    @Implements(Camera.class)
    public static class BackCamera extends ShadowCamera {
        static Camera opened;

        @Implementation
        protected static int getNumberOfCameras() { return 1; }

        @Implementation
        protected static void getCameraInfo(int id, Camera.CameraInfo info) { info.facing = Camera.CameraInfo.CAMERA_FACING_BACK; }

        @Implementation
        protected static Camera open(int id) { return opened = ShadowCamera.open(id); }
    }

    /** The window gives a SurfaceView its surface once it is attached. */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @Implementation
        protected void onAttachedToWindow() {
            getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(getFakeSurfaceHolder()));
        }
    }

    /** Holds a QR code of this text up to the camera the screen opened: one NV21 preview frame. */
    protected static void showCode(String code) throws Exception {
        ShadowCamera camera = Shadow.extract(BackCamera.opened);
        assertTrue("the camera shows its preview", camera.isPreviewing());
        Camera.Size size = BackCamera.opened.getParameters().getPreviewSize();
        BitMatrix image = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) nv21[y * size.width + x] = (byte) (image.get(x, y) ? 0 : 255);
        }
        camera.invokePreviewCallback(nv21);
    }

    /** The file a user picks: written to the device; returns the Uri the picker answers with, served by the media store below. */
    protected static Uri picked(String name, byte[] bytes) throws Exception {
        Media.picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(Media.picked.toPath(), bytes);
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        return Uri.parse(Media.PICK);
    }

    /** The device's media store: a pick's "_data" names the file the test wrote; insertImage keeps copies in the cache. */
    public static class Media extends ContentProvider {
        static final String PICK = "content://media/external/file/900";
        static File picked;
        private int n;
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, String.valueOf(++n)); }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{picked.getPath()});
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File f = uri.toString().equals(PICK) ? picked : new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }
    }
}
