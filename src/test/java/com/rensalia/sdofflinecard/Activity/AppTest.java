package com.rensalia.sdofflinecard.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.rensalia.sdofflinecard.Bean.ChangDrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBeanSqlUtil;
import com.rensalia.sdofflinecard.R;
import com.rensalia.sdofflinecard.Util.DataUtil;
import com.rensalia.sdofflinecard.Util.ImgUtil;
import com.rensalia.sdofflinecard.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        // FileProvider keeps its roots in a static cache, which outlives each test's own folders.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private void click(Object activity, int id) {
        ((android.app.Activity) activity).findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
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

    /** A w x h picture in the public Pictures folder, colour bg with a centre square of colour fg. */
    private static void picture(int w, int h, int bg, int fg) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(bg);
        for (int x = w / 4; x < w * 3 / 4; x++) {
            for (int y = h / 4; y < h * 3 / 4; y++) {
                bitmap.setPixel(x, y, fg);
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "card.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Grants the storage permission, taps the tool button and picks the one picture. */
    private void pick(int id) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(main, id);
        assertEquals("card.png", shadowOf(dialog()).getItems()[0]);
        shadowOf(dialog()).clickOnItem(0);
        idle();
    }

    private <T extends android.app.Activity> T startNext(Class<T> cls) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Bitmap lastSaved() {
        List<DrawBean> rows = rows();
        return BitmapFactory.decodeFile(rows.get(rows.size() - 1).getImgPath());
    }

    @Test
    public void gridShowsStoredPicturesAndReloads() {
        assertEquals(View.VISIBLE, emptyVisibility());
        store();
        controller.pause().resume();
        assertEquals(1, gridCount());
        assertEquals(View.GONE, emptyVisibility());
        store();
        EventBus.getDefault().post(new ChangDrawBean());
        assertEquals(2, gridCount());
    }

    @Test
    public void storeKeepsInsertOrderAndDeletesAll() {
        String first = store();
        String second = store();
        assertEquals(first, rows().get(0).getImgPath());
        assertEquals(second, rows().get(1).getImgPath());
        DrawBeanSqlUtil.getInstance().delAll();
        assertTrue(rows().isEmpty());
    }

    @Test
    public void firstLaunchFlagIsClearedAtStart() {
        assertEquals(false, DataUtil.getFisrtData(main));
    }

    @Test
    public void clearAskesFirstAndOnlyWhenStored() {
        click(main, R.id.top_setting);
        assertEquals("请先添加内容", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        store();
        click(main, R.id.top_setting);
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, rows().size());
        click(main, R.id.top_setting);
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(rows().isEmpty());
        assertEquals(View.VISIBLE, emptyVisibility());
    }

    @Test
    public void topLeftOpensDrawer() {
        click(main, R.id.top_left);
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        // The drawer slides on as frames are drawn: each frame asks it to compute its scroll.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerPagesOpenInWebView() throws Exception {
        int[] rows = {R.id.id_bt_private, R.id.id_bt_server};
        String[] pages = {"private.html", "server.html"};
        for (int i = 0; i < 2; i++) {
            click(main, rows[i]);
            WebViewActivity web = startNext(WebViewActivity.class);
            TitleBarView bar = web.findViewById(R.id.id_title_bar);
            assertEquals(i == 0 ? "《隐私政策》" : "《服务协议》", ((TextView) bar.getChildAt(1)).getText().toString());
            assertEquals("file:///android_asset/" + pages[i], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            assertTrue(web.getAssets().open(pages[i]).read() > 0);
            bar.getChildAt(0).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void updateRowToasts() {
        click(main, R.id.id_bt_update);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackCopiesAddressOnlyOnConfirm() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        click(main, R.id.id_bt_quetion);
        button(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(!clipboard.hasPrimaryClip());
        click(main, R.id.id_bt_quetion);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("support@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邮箱已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsStoreLink() {
        click(main, R.id.id_bt_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("apkName=com.rensalia.sdofflinecard"));
    }

    @Test
    public void exitFinishesEveryActivity() {
        click(main, R.id.id_bt_update);
        IDCardPreActivity other = Robolectric.buildActivity(IDCardPreActivity.class).setup().get();
        click(main, R.id.id_bt_exit);
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void colorPickerReadsTouchedPixel() throws Exception {
        picture(40, 40, Color.RED, Color.BLUE);
        pick(R.id.bt_get);
        LinearLayout layout = (LinearLayout) shadowOf(dialog()).getView();
        layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("#FF0000", ((TextView) layout.getChildAt(1)).getText().toString());
        button(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void changeColorStoresTintedPicture() throws Exception {
        picture(40, 40, Color.WHITE, Color.WHITE);
        pick(R.id.bt_change);
        shadowOf(dialog()).clickOnItem(0);
        idle();
        assertEquals(1, gridCount());
        Bitmap saved = lastSaved();
        assertTrue(Color.red(saved.getPixel(5, 5)) > Color.green(saved.getPixel(5, 5)));
        pick(R.id.bt_change);
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, rows().size());
    }

    @Test
    public void refusedStoragePermissionOpensNothing() throws Exception {
        picture(40, 40, Color.RED, Color.RED);
        for (int id : new int[]{R.id.bt_get, R.id.bt_change}) {
            click(main, id);
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
            idle();
            assertNull(dialog());
        }
    }

    @Test
    public void previewOpensTappedPictureTogglesBarAndDeletes() {
        store();
        String newest = store();
        controller.pause().resume();
        GridView grid = main.findViewById(R.id.id_listview);
        grid.getAdapter().getView(1, null, grid).performClick();
        IDCardPreActivity pre = startNext(IDCardPreActivity.class);
        View bottom = pre.findViewById(R.id.id_bottom);
        pre.findViewById(R.id.id_yy_photoview).performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        pre.findViewById(R.id.id_yy_photoview).performClick();
        assertEquals(View.GONE, bottom.getVisibility());
        click(pre, R.id.id_delete);
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, rows().size());
        click(pre, R.id.id_delete);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals(newest, rows().get(0).getImgPath());
        assertEquals(1, rows().size());
        assertEquals(1, gridCount());
        assertTrue(pre.isFinishing());
    }

    @Test
    public void cameraShotIsStoredAndCancelStoresNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        for (int result : new int[]{android.app.Activity.RESULT_CANCELED, android.app.Activity.RESULT_OK}) {
            click(main, R.id.bt_camera);
            IDCardCameraActivity camera = startNext(IDCardCameraActivity.class);
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("com.rensalia.sdofflinecard.fileprovider", output.getAuthority());
            shadowOf(camera).receiveResult(capture, result, null);
            idle();
            assertTrue(camera.isFinishing());
        }
        assertEquals(1, rows().size());
        assertEquals(1, gridCount());
    }

    @Test
    public void faceBuetyBrightensAndSaves() throws Exception {
        picture(20, 20, Color.GRAY, Color.GRAY);
        pick(R.id.bt_magic);
        FaceBuetyActivity edit = startNext(FaceBuetyActivity.class);
        ((SeekBar) edit.findViewById(R.id.id_seekbar)).setProgress(50);
        click(edit, R.id.id_save);
        assertTrue(Color.red(lastSaved().getPixel(10, 10)) > Color.red(Color.GRAY) + 40);
        assertEquals(1, gridCount());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void changeColorSwapsBackgroundOnly() throws Exception {
        picture(20, 20, Color.WHITE, Color.BLACK);
        pick(R.id.bt_color);
        ChangeColorActivity edit = startNext(ChangeColorActivity.class);
        click(edit, R.id.id_red);
        click(edit, R.id.id_save);
        assertEquals(Color.RED, lastSaved().getPixel(0, 0));
        assertEquals(Color.BLACK, lastSaved().getPixel(10, 10));
        assertEquals(1, gridCount());
    }

    @Test
    public void editIDCardTurnsPicture() throws Exception {
        picture(40, 20, Color.WHITE, Color.BLACK);
        pick(R.id.bt_photo);
        EditIDCardActivity edit = startNext(EditIDCardActivity.class);
        click(edit, R.id.id_rotate);
        click(edit, R.id.id_save);
        assertEquals(20, lastSaved().getWidth());
        assertEquals(40, lastSaved().getHeight());
        assertEquals(1, gridCount());
    }

    @Test
    public void editorBackStoresNothing() throws Exception {
        picture(20, 20, Color.WHITE, Color.BLACK);
        pick(R.id.bt_photo);
        EditIDCardActivity edit = startNext(EditIDCardActivity.class);
        ((TitleBarView) edit.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(edit.isFinishing());
        assertTrue(rows().isEmpty());
    }
}
