/*
 * Home screen that shows the saved DrawBean images in a grid, newest first, and starts the editing
 * flows. Each tool button first asks for storage or camera permission through YYPerUtils. It then
 * lets the user pick one image and either starts a target activity with the picked path in the
 * "imgPath" extra or runs a color SDK in place. showListView rebuilds the grid on every onResume,
 * after clearing, after saving a recolored image and on each ChangDrawBean event. Those events
 * arrive over EventBus, which is registered in onCreate and unregistered in onDestroy. A side
 * drawer holds local policy pages, a feedback dialog, sharing and exit.
 */
package com.rensalia.sdofflinecard.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rensalia.sdofflinecard.AD.MyApp;
import com.rensalia.sdofflinecard.Bean.ChangDrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBean;
import com.rensalia.sdofflinecard.Bean.SQL.DrawBeanSqlUtil;
import com.rensalia.sdofflinecard.R;
import com.rensalia.sdofflinecard.Util.ActivityUtil;
import com.rensalia.sdofflinecard.Util.DataUtil;
import com.rensalia.sdofflinecard.Util.ImgUtil;
import com.rensalia.sdofflinecard.Util.LayoutDialogUtil;
import com.rensalia.sdofflinecard.Util.PhoneUtil;
import com.rensalia.sdofflinecard.Util.TimeUtils;
import com.youyi.imagecolorpickersdk.YYImageColorPickerSDK;
import com.youyi.yychangecolorsdk.YYChangeColorSDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing View.OnClickListener lets one onClick switch on the view id serve every plain
 * button registered in initView. The drawer rows built on MyNameDetailView use their own anonymous
 * listeners instead.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private TextView mIdBtExit;
    private LinearLayout mBtCamera;
    private LinearLayout mBtColor, mBtMagic, mBtGet, mBtChange, mBtPhoto;
    private ImageView mTopLeft, mTopSetting;
    private GridView mIdListview;
    private MyNameDetailView mIdBtQuetion, mIdBtUpdate, mIdBtShare, mIdBtPrivate, mIdBtServer;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mIdLeft;
    private RoundedImageView mIdLogo;
    /**
     * One Intent field shared by the drawer links and photoMethod. It is overwritten on each use,
     * so it only ever holds the most recently launched intent.
     */
    private Intent mIntent;
    /**
     * Placeholder view that showListView makes visible when the store has no rows and hides
     * otherwise.
     */
    private LinearLayout mIdEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run before anything else here touches the view fields, since they are null
        // until bound.
        initView();
        initFirstData();
        // The isRegistered guard matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initFirstData() {
        // Reads the first-launch flag and clears it, so every later launch reads false. Nothing
        // else is done with the value here.
        boolean first = DataUtil.getFisrtData(this);
        if (first) {
            DataUtil.setFisrtData(this, false);
        }

    }

    private void initView() {
        mIdListview = findViewById(R.id.id_listview);
        mBtCamera = findViewById(R.id.bt_camera);
        mBtColor = findViewById(R.id.bt_color);
        mIdEmpty = findViewById(R.id.id_empty);
        mBtPhoto = findViewById(R.id.bt_photo);
        mBtCamera.setOnClickListener(this);
        mBtPhoto.setOnClickListener(this);
        mBtColor.setOnClickListener(this);
        mTopLeft = findViewById(R.id.top_left);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mTopSetting = findViewById(R.id.top_setting);
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtPrivate = findViewById(R.id.id_bt_private);
        mIdBtServer = findViewById(R.id.id_bt_server);
        mIdBtExit.setOnClickListener(this);
        mTopLeft.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);
        mBtMagic = findViewById(R.id.bt_magic);
        mBtGet = findViewById(R.id.bt_get);
        mBtChange = findViewById(R.id.bt_change);
        mBtMagic.setOnClickListener(this);
        mBtGet.setOnClickListener(this);
        mBtChange.setOnClickListener(this);

        // The MyNameDetailView listener interface requires both callbacks, and only onItemClick
        // does work. This row and the next open WebViewActivity on a bundled asset page, and that
        // activity reads the "title" and "url" extras set here.
        mIdBtPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", "file:///android_asset/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", "file:///android_asset/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Shows a fixed toast. No request is made to find out about updates.
                ToastUtil.success("已经是最新版本");
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The dialog callback passes true for the right-hand button ("复制邮箱"). Only that
                // choice copies the address and confirms with a toast; the left button just closes
                // the dialog.
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "如在使用过程中遇到问题，请发邮件到：support@mail.example", true, true, "取消", "复制邮箱", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean rightOrLeft) {
                        if (rightOrLeft) {

                            String email = "support@mail.example";
                            setCopyText(MainActivity.this, email);
                            ToastUtil.success("邮箱已复制");
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                shareapk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip. Any exception thrown on the way,
     * for example from a null service, is printed and swallowed, so the caller still goes on to
     * show its success toast.
     */
    public void setCopyText(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only views that were given this listener in
        // initView can reach this switch.
        switch (v.getId()) {

            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
            case R.id.top_left:
                // Opens the side drawer from the start edge, which is the left side in
                // left-to-right layouts.
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.top_setting:
                // The store is queried before any dialog, so confirmation is only asked when there
                // is something to delete. The early return leaves onClick without showing the
                // dialog.
                List<DrawBean> list = DrawBeanSqlUtil.getInstance().searchAllRange();
                if (list.size() == 0) {
                    ToastUtil.warning("请先添加内容");
                    return;
                }
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "清空后将无法恢复，您确定要清空么？", true, true, "取消", "确定清空", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean rightOrLeft) {
                        if (rightOrLeft) {
                            // Deletes every row, then refreshes. With nothing left, showListView
                            // takes its empty branch and reveals the placeholder.
                            DrawBeanSqlUtil.getInstance().delAll();
                            showListView();
                        }
                    }
                });

                break;
            case R.id.bt_magic:
                // photoMethod handles the permission request and the image pick, then starts this
                // intent with the picked path.
                photoMethod(new Intent(this, FaceBuetyActivity.class));
                break;
            case R.id.bt_color:
                photoMethod(new Intent(this, ChangeColorActivity.class));
                break;
            case R.id.bt_get:

                // Same permission-then-pick sequence as photoMethod, but the picked image goes to
                // the color picker SDK instead of to another activity.
                YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                    @Override
                    public void result(boolean result, String message) {
                        if (result) {
                            YYChoseSDK.getInstance(MainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> list, boolean isOrigin) {
                                    // Only the first photo of the returned list is read, so the
                                    // list must hold at least one entry.
                                    YYImageColorPickerSDK.getInstance()
                                            .start(MainActivity.this, list.get(0).path, new YYImageColorPickerSDK.OnColorListener() {
                                                @Override
                                                public void result(boolean isselect, String hex) {
                                                    // The SDK hands back hex digits without a leading
                                                    // '#', so one is prepended. Color.parseColor throws
                                                    // IllegalArgumentException if the resulting string
                                                    // is not a valid color.
                                                    int color = Color.parseColor("#" + hex);

                                                }
                                            });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });

                break;
            case R.id.bt_change:

                YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
                    @Override
                    public void result(boolean result, String message) {
                        if (result) {
                            YYChoseSDK.getInstance(MainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> list, boolean isOrigin) {
                                    // Recolors the picked image in place. On success the bitmap is
                                    // saved to an app file, and the path is passed to
                                    // ImgUtil.noticSystem. The path is also stored as a new
                                    // DrawBean and the grid is refreshed; on failure nothing is
                                    // saved.
                                    YYChangeColorSDK.getInstance().start(MainActivity.this, list.get(0).path, new YYChangeColorSDK.OnColorChangedListener() {
                                        @Override
                                        public void onColorChanged(boolean isSuccess, Bitmap bitmap) {
                                            if (isSuccess) {
                                                String path = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                                ImgUtil.noticSystem(path);
                                                ToastUtil.success("已保存到系统相册");
                                                // The saved path fills both path arguments of the
                                                // new DrawBean. The id comes from its own separate
                                                // createID call, not the one used for the file name.
                                                DrawBeanSqlUtil.getInstance().add(new DrawBean(null, TimeUtils.createID(), path, path));
                                                showListView();
                                            }
                                        }
                                    });


                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });

                break;
            case R.id.bt_camera:
                // The camera needs a different permission than the gallery, so this goes through
                // cameraMethod rather than photoMethod.
                cameraMethod();
                break;
            case R.id.bt_photo:
                photoMethod(new Intent(this, EditIDCardActivity.class));
                break;
        }
    }

    /**
     * Reloads all rows from the store on every call and builds a fresh adapter, so the grid
     * mirrors the database at the moment of the call. Reversing puts the last row returned first:
     * rows [A, B, C] display as C, B, A.
     */
    private void showListView() {
        List<DrawBean> list = DrawBeanSqlUtil.getInstance().searchAllRange();
        if (list.size() > 0) {
            Collections.reverse(list);
            mIdEmpty.setVisibility(View.GONE);
        } else {
            // When the store is empty, the placeholder shows over an emptied grid.
            mIdEmpty.setVisibility(View.VISIBLE);
        }
        NoteAdapter noteAdapter = new NoteAdapter(list);
        mIdListview.setAdapter(noteAdapter);

    }

    /**
     * Adapter over the already reversed list. getItem and getItemId return fixed values, so the
     * grid works from getCount and getView alone.
     */
    private class NoteAdapter extends BaseAdapter {

        List<DrawBean> mList;

        public NoteAdapter(List<DrawBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new item view is inflated on every call and the recycled view argument is not
            // reused.
            View v = View.inflate(MainActivity.this, R.layout.item_idcard, null);
            RoundedImageView mIdImg = v.findViewById(R.id.id_img);
            final DrawBean drawBean = mList.get(i);
            RequestOptions requestOptions = new RequestOptions();
            // With both memory and disk caching off, Glide decodes the file on each bind. A file
            // rewritten at the same path therefore shows its new content.
            requestOptions.skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);//不做磁盘缓存
            requestOptions.fitCenter();
            // Using the application context means the load is not tied to this activity's
            // lifecycle.
            Glide.with(MyApp.getContext()).load(drawBean.getImgPath()).apply(requestOptions).into(mIdImg);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, IDCardPreActivity.class);
                    // The position is the index in the reversed order shown here. Index 0 is the
                    // row the store returned last.
                    intent.putExtra("position", i);
                    startActivity(intent);
                }
            });
            return v;
        }
    }

    /**
     * Shared flow for the edit buttons: request storage permission, let the user pick one image,
     * then start the caller's intent with the picked path under "imgPath". If permission is
     * refused or the pick is cancelled, nothing is started.
     */
    private void photoMethod(final Intent intent) {
        YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean result, String message) {
                if (result) {
                    YYChoseSDK.getInstance(MainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(final ArrayList<Photo> list, boolean isOrigin) {

                            // Each caller builds a new Intent per click, so the "imgPath" extra
                            // added here never carries over from one button to another.
                            mIntent = intent;
                            mIntent.putExtra("imgPath", list.get(0).path);
                            startActivity(mIntent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up rows that were added or removed by the activities
        // started from this screen.
        showListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in onCreate, so only an actual registration is undone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //一键发送邮件
    private void sendMail() {
        // Builds an ACTION_SENDTO mail intent to a fixed mailto address. The body holds the device
        // brand, model, Android version and the IMEI read through PhoneUtil, and the subject
        // carries the app version. If no app can handle it, the exception is caught and a warning
        // toast is shown.
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String phoneInfo =
                    getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                            getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                            "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" +
                            "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                            getString(R.string.qsn);
            data.setData(Uri.parse("mailto:support@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, phoneInfo);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    //分享软件
    private void shareapk() {
        //获得包名
        String pkgName = getPackageName();
        // Sends a plain-text store page address built from this app's package name. It goes
        // through a chooser, so the user picks the target app each time.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + pkgName);
        shareIntent.setType("text/plain");//纯文本
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Reads versionName from the package manager. An empty string is returned when the lookup
     * throws, so the subject concatenation never fails on this call.
     */
    private String getVersion() {
        String name;
        try {
            String pkName = this.getPackageName();
            name = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            name = "";
        }
        return name;
    }

    /**
     * 收到图片变更消息后刷新列表
     *
     * @param drawBean 变更消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangDrawBean drawBean) {
        // ThreadMode.MAIN delivers the event on the UI thread, which showListView needs because it
        // updates views. The event's contents are not read; any ChangDrawBean simply triggers a
        // full reload.
        showListView();

    }

    private void cameraMethod() {
        // Asks for camera permission and opens the camera activity only if the permission was
        // granted; a refusal does nothing.
        YYPerUtils.cameraThree(this, "相机权限申请目的：\n用于拍照获取图片、拍摄视频、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean result, String message) {
                if (result) {
                    ActivityUtil.skipActivity(MainActivity.this, IDCardCameraActivity.class);
                }
            }
        });

    }

}
