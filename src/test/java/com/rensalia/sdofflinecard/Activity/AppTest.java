/*
 * Robolectric tests that drive the app from a fresh MainActivity in each test, through the drawer,
 * the dialogs and each editor, and check stored rows, the grid, toasts and saved pixels. The
 * helpers click views and drain the main looper so that posted work runs before the assertions.
 * store inserts a row without writing a picture file, and pick writes a test picture to public
 * Pictures and chooses it through a tool button. Native graphics mode gives real bitmap pixels, so
 * saved images can be checked pixel by pixel.
 */
package com.rensalia.sdofflinecard.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.rensalia.sdofflinecard.Bean.ChangDrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.*;
import com.rensalia.sdofflinecard.R;
import com.rensalia.sdofflinecard.Util.*;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup runs create, start and resume, so main is on screen when each test starts. JUnit
     * builds a new instance of this class for every test.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        // FileProvider caches roots statically, past each test
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it can only be reached through reflection with
        // setAccessible.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as posted events and dialog callbacks,
        // so that the assertions see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        // Returns null when no dialog has been shown yet in the current test, which
        // clearAsksFirstAndOnlyWhenStored relies on.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void button(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    private static List<DrawBean> rows() {
        return DrawBeanSqlUtil.getInstance().searchAllRange();
    }

    private static String store() {
        // One createID names the path and another becomes the drawID. No file is written, so only
        // the row exists.
        String path = ImgUtil.getAppFile(TimeUtils.createID()).getPath();
        DrawBeanSqlUtil.getInstance().add(new DrawBean(null, TimeUtils.createID(), path, path));
        return path;
    }

    private int gridCount() {
        return ((GridView) main.findViewById(R.id.id_listview)).getAdapter().getCount();
    }

    private int emptyVisibility() {
        return main.findViewById(R.id.id_empty).getVisibility();
    }

    // Picks Pictures/card.png (bg, centre square fg) through tool button id.
    private void pick(int id, int w, int h, int bg, int fg) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(bg);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the middle half makes drawColor paint only the centre square. For 40 by 40
        // that square runs from 10 to 30 on both axes.
        canvas.clipRect(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
        canvas.drawColor(fg);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "card.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With the permission granted, the tool button makes no permission request, unlike in
        // refusedStoragePermissionOpensNothing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(main, id);
        shadowOf(dialog()).clickOnItem(0);
        idle();
    }

    private <T extends Activity> T startNext(Class<T> cls) {
        // getNextStartedActivity consumes the recorded intent, so each call sees the next start.
        // The same intent, with its extras, is used to build the started activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Bitmap lastSaved() {
        List<DrawBean> rows = rows();
        // The last row in ascending id order is the newest one, and its picture file is decoded
        // for pixel checks.
        return BitmapFactory.decodeFile(rows.get(rows.size() - 1).getImgPath());
    }

    @Test
    public void gridShowsStoredPicturesAndReloads() {
        // The first-launch flag already reads false once main has been set up.
        assertFalse(DataUtil.getFisrtData(main));
        assertEquals(View.VISIBLE, emptyVisibility());
        store();
        // store posts no event, so a pause and resume is used to make main reload the grid.
        controller.pause().resume();
        assertEquals(1, gridCount());
        assertEquals(View.GONE, emptyVisibility());
        store();
        // Posting ChangDrawBean alone makes main reload, with no lifecycle change.
        EventBus.getDefault().post(new ChangDrawBean());
        assertEquals(2, gridCount());
    }

    @Test
    public void clearAsksFirstAndOnlyWhenStored() {
        click(main, R.id.top_setting);
        // With no rows, the settings button shows a toast and opens no dialog.
        assertEquals("请先添加内容", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        store();
        click(main, R.id.top_setting);
        // The negative button keeps the row. The positive one deletes all rows, after which main
        // shows the empty view and an empty grid.
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, rows().size());
        click(main, R.id.top_setting);
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(rows().isEmpty());
        assertEquals(View.VISIBLE, emptyVisibility());
        assertEquals(0, gridCount());
    }

    @Test
    public void topLeftOpensDrawer() {
        click(main, R.id.top_left);
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        // The drawer opens with an animation, so the looper is advanced in 50 ms steps, 20 times
        // for one second in all, and computeScroll moves the drawer at each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerPagesOpenInWebView() {
        int[] rows = {R.id.id_bt_private, R.id.id_bt_server};
        // Each string is a six-character title followed by an asset name. The first string splits
        // into its title and private, which the page loads as the asset file private.html.
        String[] pages = {"《隐私政策》private", "《服务协议》server"};
        for (int i = 0; i < 2; i++) {
            click(main, rows[i]);
            WebViewActivity web = startNext(WebViewActivity.class);
            TitleBarView bar = web.findViewById(R.id.id_title_bar);
            // Child 1 of the title bar is read as its title text, and child 0 is clicked as its
            // back button.
            assertEquals(pages[i].substring(0, 6), ((TextView) bar.getChildAt(1)).getText().toString());
            assertEquals("file:///android_asset/" + pages[i].substring(6) + ".html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            bar.getChildAt(0).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void feedbackCopiesAddressOnlyOnConfirm() {
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        click(main, R.id.id_bt_quetion);
        button(AlertDialog.BUTTON_NEGATIVE);
        // The negative button leaves the clipboard empty. The positive one copies the address and
        // shows a toast.
        assertFalse(clipboard.hasPrimaryClip());
        click(main, R.id.id_bt_quetion);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("support@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邮箱已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareUpdateAndExitRows() {
        click(main, R.id.id_bt_share);
        // Share starts a chooser, and the wrapped EXTRA_INTENT carries the text checked here.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("apkName=com.rensalia.sdofflinecard"));
        click(main, R.id.id_bt_update);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // IDCardPreActivity registers itself through BaseActivity, so seeing it finish shows that
        // the exit row reaches MyApp.exit and not just main.
        IDCardPreActivity other = Robolectric.buildActivity(IDCardPreActivity.class).setup().get();
        click(main, R.id.id_bt_exit);
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void colorPickerReadsTouchedPixel() throws Exception {
        // A 40 by 40 red picture with a blue centre. A touch at 0,0 maps to the top-left pixel,
        // which is red, so the colour text reads #FF0000.
        pick(R.id.bt_get, 40, 40, Color.RED, Color.BLUE);
        // In the picker dialog's layout, child 0 is the picture and child 1 is the colour text.
        LinearLayout layout = (LinearLayout) shadowOf(dialog()).getView();
        layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("#FF0000", ((TextView) layout.getChildAt(1)).getText().toString());
        button(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void refusedStoragePermissionOpensNothing() {
        click(main, R.id.bt_get);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Without a granted permission the button requests one. Answering with -1, a denial, must
        // open no dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertNull(dialog());
    }

    @Test
    public void changeColorStoresTintedPictureAndCancelStoresNothing() throws Exception {
        pick(R.id.bt_change, 40, 40, Color.WHITE, Color.WHITE);
        // After the picture is chosen, a second list dialog opens. Its first item stores a picture
        // whose pixel at 5,5 has more red than green.
        shadowOf(dialog()).clickOnItem(0);
        idle();
        assertEquals(1, gridCount());
        int pixel = lastSaved().getPixel(5, 5);
        assertTrue(Color.red(pixel) > Color.green(pixel));
        pick(R.id.bt_change, 40, 40, Color.WHITE, Color.WHITE);
        // This time the negative button cancels the second dialog, and no further row is added.
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, rows().size());
    }

    @Test
    public void previewOpensTappedPictureTogglesBarAndDeletes() {
        store();
        String newest = store();
        controller.pause().resume();
        GridView grid = main.findViewById(R.id.id_listview);
        // There are two rows, and grid position 1 is tapped. The preview reverses the rows to
        // newest first, so its page 1 is the older row.
        grid.getAdapter().getView(1, null, grid).performClick();
        IDCardPreActivity pre = startNext(IDCardPreActivity.class);
        // A separate preview is built and recreated only to check that recreation does not throw.
        // It is not used afterwards.
        Robolectric.buildActivity(IDCardPreActivity.class).setup().recreate();
        View bottom = pre.findViewById(R.id.id_bottom);
        // Each tap on the picture toggles the bottom bar: first to VISIBLE, then back to GONE.
        pre.findViewById(R.id.id_yy_photoview).performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        pre.findViewById(R.id.id_yy_photoview).performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        click(pre, R.id.id_delete);
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, rows().size());
        click(pre, R.id.id_delete);
        button(AlertDialog.BUTTON_POSITIVE);
        // Deleting removed the older row shown on page 1, so only the newest remains. The grid,
        // reloaded by the posted event, shows one item.
        assertEquals(newest, rows().get(0).getImgPath());
        assertEquals(1, gridCount());
        assertTrue(pre.isFinishing());
    }

    @Test
    public void cameraShotIsStoredAndCancelStoresNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The loop runs a cancelled shot and then an accepted one. Only the accepted shot stores a
        // row, which gives one grid item at the end.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            click(main, R.id.bt_camera);
            IDCardCameraActivity camera = startNext(IDCardCameraActivity.class);
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals("com.rensalia.sdofflinecard.fileprovider", capture.<android.net.Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getAuthority());
            // receiveResult delivers the result to onActivityResult, which finishes the camera
            // activity in both cases.
            shadowOf(camera).receiveResult(capture, result, null);
            assertTrue(camera.isFinishing());
        }
        assertEquals(1, gridCount());
    }

    @Test
    public void faceBuetyBrightensAndSaves() throws Exception {
        pick(R.id.bt_magic, 20, 20, Color.GRAY, Color.GRAY);
        FaceBuetyActivity edit = startNext(FaceBuetyActivity.class);
        ((SeekBar) edit.findViewById(R.id.id_seekbar)).setProgress(50);
        click(edit, R.id.id_save);
        // Grey is 136 in red, and progress 50 adds 64, so the saved red is 200, above the 176
        // threshold.
        assertTrue(Color.red(lastSaved().getPixel(10, 10)) > Color.red(Color.GRAY) + 40);
    }

    @Test
    public void changeColorSwapsBackgroundOnly() throws Exception {
        // A white 20 by 20 picture with a black square from 5 to 15. Red replaces every near-white
        // pixel, so the corner turns red, while black at 10,10, 765 away from white, is kept.
        pick(R.id.bt_color, 20, 20, Color.WHITE, Color.BLACK);
        ChangeColorActivity edit = startNext(ChangeColorActivity.class);
        click(edit, R.id.id_red);
        click(edit, R.id.id_save);
        Bitmap saved = lastSaved();
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(Color.BLACK, saved.getPixel(10, 10));
    }

    @Test
    public void editIDCardTurnsPictureAndBackStoresNothing() throws Exception {
        pick(R.id.bt_photo, 40, 20, Color.WHITE, Color.BLACK);
        EditIDCardActivity edit = startNext(EditIDCardActivity.class);
        ((TitleBarView) edit.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(edit.isFinishing());
        assertTrue(rows().isEmpty());
        pick(R.id.bt_photo, 40, 20, Color.WHITE, Color.BLACK);
        edit = startNext(EditIDCardActivity.class);
        // The second pass rotates the 40 by 20 picture once, so the saved picture is 20 wide and
        // 40 high.
        click(edit, R.id.id_rotate);
        click(edit, R.id.id_save);
        Bitmap saved = lastSaved();
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }
}
