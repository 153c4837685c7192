/*
 * Shows the user's profile (avatar, nickname, gender, birthday and area) and lets each part be
 * changed. Loads and updates go through numbered action ids: onConnection does the data call for
 * an id and returns the result, or the caught exception, and onProcessData fills the views once
 * Utils.handleException lets the result through. Gender and birthday edits first store the chosen
 * value in a field and then start an update that reads that field. An avatar change runs camera or
 * gallery, then a crop screen, then reads the cropped file back. Nickname and area are edited on
 * other screens opened from here.
 */
package com.synerel.vsoutdoors.ui.person;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.ClipImageView2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Handles clicks for the profile rows and for the items of the dialogs it opens, so one onClick
 * switch serves both.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /* 拍照 */
    private final int CAMERA_CALLBACK = 1;
    /* 从相册中选取 */
    private final int MAP_STORAGE_CALLBACK = 2;
    /* 裁剪后保存的图片 */
    private final int CUT_PICTURE_CALLBACK = 3;

    /**
     * Request code for the nickname screen; it shares the value 4 with UPDATE_BASE_INFO_BIRTHDAY,
     * but request codes meet only startActivityForResult and onActivityResult, while action ids
     * meet only async, onConnection and onProcessData.
     */
    public final int SETTING_NICKNAME = 4;
    // interface
    public final int UPDATE = 1;
    public final int UPDATE_BASE_INFO = 2;
    public final int UPDATE_BASE_INFO_GENDER = 3;
    public final int UPDATE_BASE_INFO_BIRTHDAY = 4;
    public final int UPDATE_BASE_AREA = 5;
    /**
     * Request code for the warehouse screen; onActivityResult has no case for it, and the area is
     * reloaded in onResume when this screen comes back.
     */
    public final int SETTING_WAREHOUSE = 6;


    private LinearLayout ll_user_info;
    private RelativeLayout rl_nickname;
    private ClipImageView2 avatar;
    private TextView nickname;
    private TextView userGender;
    private TextView userBirthday;
    private TextView userLocal;

    /**
     * Stays null until a base-info load succeeds, so the nickname click checks it before reading
     * the nickname.
     */
    UserInfoModel userInfo;
    /**
     * Set by the gender dialog just before the gender update starts; onConnection sends whatever
     * value it holds when that update runs.
     */
    String gender = null;
    /**
     * Set by the date picker just before the birthday update, and read by onConnection for that
     * update.
     */
    String birthday = null;

    /**
     * The dialog opened most recently; the cancel button and the item handlers close it through
     * this field, so it must be set before those handlers can fire.
     */
    private Dialog dialog = null;
    /**
     * Name of the picture under the app's external pictures directory; set before the camera
     * starts or when a gallery pick is copied, and later passed to the crop screen as "filename".
     */
    private String fileName = null;

    /**
     * Receives the picked date, shows it at once, and sends it to the server without waiting for
     * the reply.
     */
    private class MyOnDateTimeSetListener implements DatePickerDialog.OnDateSetListener {
        // 将该DateTimeSetListener设置为该类的内部类
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based and nothing is zero-padded, so year Y with month index 2
            // and day 9 gives "Y-3-9".
            birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            userBirthday.setText(birthday);
            async(UPDATE_BASE_INFO_BIRTHDAY);
        }
    }

    /**
     * Each case catches its own exception and returns it as the result instead of throwing, so
     * onProcessData can pass it to handleException; ids with no case here go to the base class.
     */
    @Override
    public Object onConnection(int actionId, Object... params) throws Exception {
        Object obj;
        switch (actionId) {
            case UPDATE_BASE_INFO:
                try {
                    // The result is expected to be a UserInfoModel, which onProcessData casts it
                    // to.
                    obj = DataService.getInstance(this).getUserBaseInfo();
                } catch (Exception e) {
                    obj = e;
                    e.printStackTrace();
                }
                break;
            case UPDATE_BASE_INFO_GENDER:
                try {
                    // The field name and the value are sent as two strings; gender holds "MALE" or
                    // "FEMALE" from the dialog.
                    obj = DataService.getInstance(this).updateUserBaseInfo("gender",
                            gender);
                } catch (Exception e) {
                    obj = e;
                    e.printStackTrace();
                }
                break;
            case UPDATE_BASE_INFO_BIRTHDAY:
                try {
                    obj = DataService.getInstance(this).updateUserBaseInfo("birthday",
                            birthday);
                } catch (Exception e) {
                    obj = e;
                    e.printStackTrace();
                }
                break;
            case UPDATE_BASE_AREA:
                try {
                    // The result is the province name string, which onProcessData puts in the
                    // location view.
                    obj = WareHouseDataManager.geProvinceName(this);
                } catch (Exception e) {
                    obj = e;
                    e.printStackTrace();
                }
                break;
            default:
                obj = super.onConnection(actionId, params);
                break;
        }
        return obj;
    }

    /**
     * For each id, the views are touched only when handleException returns false; the base class
     * still receives every result at the end.
     */
    @Override
    public void onProcessData(int actionId, Object result, Object... params) {
        switch (actionId) {
            case UPDATE:
                if (!Utils.handleException(this, result)) {

                }
                break;
            case UPDATE_BASE_INFO:
                if (!Utils.handleException(this, result)) {

                    // A null result leaves the cached account info and the views as they were.
                    userInfo = (UserInfoModel) result;
                    if (userInfo != null) {
                        // Stores the fresh profile in the shared account helper so other screens
                        // can read it.
                        AccountHelper.getInstance().setUserInfo(userInfo);

                        // Upper- and lower-case values are both accepted; any other gender value
                        // leaves the view's text as it was.
                        if ("MALE".equals(userInfo.gender) || "male".equals(userInfo.gender)) {
                            // 男
                            userGender.setText(R.string.male);
                        } else if ("FEMALE".equals(userInfo.gender) || "female".equals(userInfo.gender)) {
                            // 女
                            userGender.setText(R.string.female);
                        }

                        userBirthday.setText(userInfo.birthday);

                        if(!Utils.isNull(userInfo.avatar)) {

                            // Adding the current time as a query makes each load a different URL,
                            // so a loader that caches by URL fetches the new avatar again.
                            ImageLoaderUtils.loadingImage(this,
                                    avatar,
                                    userInfo.avatar + "?" + new Date().getTime(),
                                    R.drawable.avatar_bg
                                    );
                        } else {
                            // With no avatar URL, the app icon is shown instead.
                            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);
                            avatar.setImageBitmap(bmp);
                        }
                        // 默认昵称时显示手机号
                        if (!Utils.isNull(userInfo.nickName) && !userInfo.nickName.equals("\u552f\u54c1\u4f1a\u4f1a\u5458")) {
                            nickname.setText(userInfo.nickName);
                        } else {
                            // When the nickname is empty or equals the fixed default string, the
                            // mobile number is shown; if that is empty too, the view keeps its
                            // earlier text.
                            if(!Utils.isNull(userInfo.mobile)) {
                                nickname.setText(userInfo.mobile);
                            }
                        }
                    }
                }
                break;
            case UPDATE_BASE_AREA:
                if (!Utils.handleException(this, result)) {
                    // The cast is reached only when handleException returned false.
                    String provinceName = (String)result;
                    userLocal.setText(provinceName);
                }
                break;
            default:
                break;
        }
        // Called after every case, default included, so the base class sees each result.
        super.onProcessData(actionId, result, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 自定义样式
        setContentView(R.layout.user_info_activity);
        // 初始化视图内容
        initView();
    }

    @Override
    protected void onStart() {
        // Records entry to the personal info page for statistics on each start.
        CpPage cpPage = new CpPage(CpPageDefine.PagePersonalInfo);
        CpPage.enter(cpPage);
        super.onStart();
    }

    @Override protected void onResume() {
        super.onResume();

        // Runs on every resume, so the area updates after returning from the warehouse screen.
        async(UPDATE_BASE_AREA);
    }

    /**
     * 初始化视图内容
     */
    private void initView() {

        // These row views are the click targets; the fields found below are the text and image
        // views inside them.
        findViewById(R.id.head_photo).setOnClickListener(this);
        findViewById(R.id.nickname).setOnClickListener(this);
        findViewById(R.id.gender).setOnClickListener(this);
        findViewById(R.id.birthday).setOnClickListener(this);
        findViewById(R.id.location).setOnClickListener(this);

        // 顶部标题栏
        initTitleBar(getString(R.string.userinfo));

        ll_user_info = (LinearLayout) findViewById(R.id.ll_user_info);
        rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        avatar = (ClipImageView2) findViewById(R.id.iv_user_icon);
        nickname = (TextView) findViewById(R.id.tv_user_nickname);
        userGender = (TextView) findViewById(R.id.tv_user_gender);
        userBirthday = (TextView) findViewById(R.id.tv_user_birthday);
        userLocal = (TextView) findViewById(R.id.tv_user_location);

        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        avatar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Both loads start when the screen is created; only the base-info result fills views here.
        async(UPDATE);
        async(UPDATE_BASE_INFO);
    }

    /**
     * 初始化标题栏信息
     */
    private void initTitleBar(String name) {
        // Sets the shared title bar text to the string it is given.
        TextView tv_top_title = (TextView) findViewById(R.id.title);
        tv_top_title.setText(name);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Shared by the avatar and gender dialogs, whose cancel buttons both point back to
            // this listener.
            case R.id.cancel:
                if (dialog != null)
                    dialog.cancel();
                break;
            case R.id.nickname:
                // 修改昵称
                Intent nickIntent = new Intent(UserInfoActivity.this,
                        NickNameSettingActivity.class);
                // The current nickname is passed for the edit screen to show; null is passed if
                // the profile has not loaded yet.
                nickIntent.putExtra("nickname", userInfo == null ? null : userInfo.nickName);
                startActivityForResult(nickIntent, SETTING_NICKNAME);
                break;

            // Offers a camera item and a gallery item; both results lead to the crop screen in
            // onActivityResult.
            case R.id.head_photo:
                // 新建一个对话框对象
                UserInfoDialog userhead_pic_dialog = new UserInfoDialog(v.getContext(),
                        R.layout.user_info_headpic_dialog);
                // This is stored before any item is clicked, because the item handlers below
                // dismiss it through the field.
                dialog = userhead_pic_dialog;
                // 显示对话框
                userhead_pic_dialog.show();
                // 获取布局文件中的控件
                userhead_pic_dialog.findViewById(R.id.cancel).setOnClickListener(
                        this);
                // 获取布局文件中的控件
                userhead_pic_dialog.findViewById(R.id.item1).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // If external storage is not mounted, nothing happens and the
                                // dialog stays open.
                                if (isAvailableSDCard()) {
                                    // 创建一个意图
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // 获取当前时间
                                    fileName = new DateFormat().format("yyyyMMdd_hhmmss",
                                            Calendar.getInstance(Locale.CHINA)) + ".jpg";
                                    // 创建一个文件对象，用来存储照片
                                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
                                    // 传递照片的存储路径
                                    Uri mOutPutFileUri = Uri.fromFile(file);
                                    // mOutPutFileUri存放的是存放时候的路径，可以理解为书包，而data中是通过照相机出来拍摄的时候图像的数据。
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                                    // 隐藏对话框
                                    dialog.dismiss();
                                    // 启动照相机程序
                                    startActivityForResult(intent, CAMERA_CALLBACK);
                                }
                            }
                        });
                // Gallery pick; the chosen image is copied into the app's pictures directory in
                // onActivityResult before cropping.
                userhead_pic_dialog.findViewById(R.id.item2).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // 创建一个意图
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                dialog.dismiss();
                                // 启动意图
                                startActivityForResult(intent, MAP_STORAGE_CALLBACK);
                            }
                        });
                break;

            // The item texts are set in code, and each pick shows the label right away while
            // storing the upper-case value that onProcessData also accepts.
            case R.id.gender:
                UserInfoDialog sex_dialog = new UserInfoDialog(v.getContext(),
                        R.layout.user_info_gender_dialog);
                dialog = sex_dialog;
                // 显示对话框
                sex_dialog.show();
                // 获取布局文件中的控件
                sex_dialog.findViewById(R.id.cancel).setOnClickListener(this);
                // 获取布局文件中的控件
                TextView item1 = (TextView) sex_dialog.findViewById(R.id.item1);
                item1.setText("男");
                sex_dialog.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        userGender.setText("男");
                        // The new label is already shown; the update result has no case in
                        // onProcessData.
                        gender = "MALE";
                        async(UPDATE_BASE_INFO_GENDER);
                    }
                });
                TextView item2 = (TextView) sex_dialog.findViewById(R.id.item2);
                item2.setText("女");
                sex_dialog.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        userGender.setText("女");
                        gender = "FEMALE";
                        async(UPDATE_BASE_INFO_GENDER);
                    }
                });
                break;

            // The picker opens on today's date.
            case R.id.birthday:
                //获取日历实例，设置为当前时间，即取出当前的年月日
                final Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                //实例化DatePickerDialog,传入相应参数进去
                dialog = new DatePickerDialog(v.getContext(), new MyOnDateTimeSetListener(), mYear, mMonth, mDay);
                DatePicker datePicker = ((DatePickerDialog)dialog).getDatePicker();
                // Caps the picker at the present moment, so a future birthday cannot be chosen.
                datePicker.setMaxDate(calendar.getTimeInMillis());
                //显示DatePickerDialog对话框
                dialog.show();
                break;

            case R.id.location:
                // The area is not written here; onResume reloads it from the warehouse data.
                ActivityHelper.jumpWareHouseActivity(this, false, SETTING_WAREHOUSE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results both lead to the crop screen with fileName; the crop result
        // is read from head_pic.jpg.
        switch (requestCode) {

            // The crop screen is started with request code CUT_PICTURE_CALLBACK, so its result
            // arrives in that case below.
            case CAMERA_CALLBACK:// 返回：拍照完成
                // 创建一个意图
                Intent intent = new Intent(this, GetHeadPicActivity.class);
                // 如果拍照成功，启动头像裁剪功能
                if (RESULT_OK == resultCode) {

                    // 传递照片的存储路径
                    intent.putExtra("filename", fileName);

                    // 启动意图
                    startActivityForResult(intent, CUT_PICTURE_CALLBACK);
                }
                // A cancelled camera leaves fileName set, but no crop screen is started.
                break;

            // The picked image's file path is read, the file is copied under a new time-based
            // name, and that copy is what gets cropped.
            case MAP_STORAGE_CALLBACK:// 返回：图片选取完成

                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The query asks for all columns; only the first row's data column is used.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    // vivo默认取不到值
                    // The path is read from the data column; without a row or a path the avatar
                    // stays as it is.
                    String imgPath = cursor != null && cursor.moveToFirst()
                            ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
                    // No file path means no copy and no crop, and the cursor is closed on that
                    // path too.
                    if (imgPath == null) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        break;
                    }
                    // Built the same way as the camera file name: the current time in
                    // yyyyMMdd_hhmmss form plus ".jpg".
                    fileName = new DateFormat().format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    File sourceImage = new File(imgPath);
                    File copyImage = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
                    // A failed copy is only logged, and the crop screen is still started with the
                    // new name.
                    copyImage(sourceImage, copyImage);
                    // Not null here, since the null case left through the break above.
                    cursor.close();
                    Intent cropIntent = new Intent(this, GetHeadPicActivity.class);
                    cropIntent.putExtra("filename", fileName);
                    // 启动意图
                    startActivityForResult(cropIntent, CUT_PICTURE_CALLBACK);
                }
                break;

            case CUT_PICTURE_CALLBACK:// 返回：头像裁剪完成
                // A cancelled crop keeps the avatar shown.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Reads the cropped result from its fixed file name, not from fileName.
                Bitmap head = getCutHeaderPic();
                // 在控件中显示图像
                avatar.setImageBitmap(head);
                break;
            // Reads the new nickname from the result extras; with no data the view keeps its text.
            case SETTING_NICKNAME: // 修改昵称成功
                if (data != null) {
                    String nickName = data.getStringExtra("nickname");
                    nickname.setText(nickName);
                }
            default:
                break;
        }
    }

    /**
     * 获取裁剪后的头像
     * 
     * @return
     */
    public Bitmap getCutHeaderPic() {
        // 取出图像
        File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "head_pic.jpg");
        // BitmapFactory.decodeFile returns null if the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 图片copy
     * 
     * @param source
     * @param copy
     */
    public void copyImage(File source, File copy) {
        // 输入流
        FileInputStream is = null;
        // 输出流
        FileOutputStream os = null;

        // The channels come from the streams so the copy can use transferTo instead of a
        // read/write loop.
        FileChannel inC = null;

        FileChannel outC = null;
        // transferTo copies from position 0 for the whole source size; an IOException is logged
        // and the target may be left partly written.
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(copy);
            // 创建通道
            inC = is.getChannel();

            outC = os.getChannel();
            // 复制文件
            inC.transferTo(0, inC.size(), outC);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each object is closed only if it was created, so a failure while opening still
            // closes the ones that exist.
            try {
                if (is != null) {
                    is.close();
                }
                if (inC != null) {
                    inC.close();
                }
                if (os != null) {
                    os.close();
                }
                if (outC != null) {
                    outC.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断SDCard是否可用
     * 
     * @return
     */
    private boolean isAvailableSDCard() {
        // 判断SDCard是否存在（当没有外挂SD卡时，内置ROM也被识别为存在sd卡）
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        // True only when the external storage state is MEDIA_MOUNTED.
        return sdCardExist;
    }

    /**
     * Writes a bitmap as JPEG at quality 100 to the app's external pictures directory under the
     * given name; a null bitmap still creates the file but writes nothing to it.
     */
    private void saveImageInLocal(Bitmap bitmap, String fileName) {
        FileOutputStream out = null;

        try {
            String imagePath = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + fileName;
            out = new FileOutputStream(imagePath);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // 关闭流
                if (out != null) {
                    // Flush before close so buffered bytes reach the file; a failure is only
                    // logged.
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only delegates to the base class; the new intent is not read here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
