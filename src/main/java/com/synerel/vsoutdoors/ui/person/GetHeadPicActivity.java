/*
 * Crops an avatar. The picture is decoded downsampled and shown through one Matrix that both
 * dragging and pinching change, and it is fitted to cover the clip window once layout is done. On
 * select, the part under the window is drawn with that same matrix into a new bitmap, written as a
 * JPEG and handed to the upload task. The upload's result decides whether the screen finishes.
 */
package com.synerel.vsoutdoors.ui.person;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.utils.ToastManager;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪: shows the picture named by the "filename" extra (in the app's Pictures folder); the
 * user drags and pinches it under the clip window, and "select" saves the window as
 * head_pic.jpg in the same folder, uploads it as the avatar and finishes.
 */
public class GetHeadPicActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Action code that ties the upload in onConnection to its result in onProcessData.
     */
    static final int UPLOAD = 0;

    private ImageView srcPic;
    private View clipView;
    private Bitmap bitmap;
    /**
     * Overwritten on each save, so only the last crop is kept and uploaded.
     */
    private File headFile;
    /**
     * The single picture transform: fitToClip resets it, gestures add to it, and saveAndUpload
     * draws with it, so the saved crop matches the screen.
     */
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Last finger position in view coordinates; NaN after a pointer leaves, marking that no drag
     * delta is known.
     */
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_head_pic);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        headFile = new File(dir, "head_pic.jpg");
        bitmap = decode(new File(dir, getIntent().getStringExtra("filename")));
        if (bitmap == null) {
            // nothing to crop: the caller keeps the avatar it has
            finish();
            return;
        }
        srcPic = (ImageView) findViewById(R.id.src_pic);
        clipView = findViewById(R.id.clipview);
        srcPic.setScaleType(ImageView.ScaleType.MATRIX);
        srcPic.setImageBitmap(bitmap);
        srcPic.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the pinch's focus point keeps the spot under the fingers in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                srcPic.setImageMatrix(matrix);
                return true;
            }
        });
        findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndUpload();
            }
        });
        // the clip window's place is known after the first layout
        srcPic.post(new Runnable() {
            @Override
            public void run() {
                fitToClip();
            }
        });
    }

    /**
     * Decodes at most about twice the screen width, so a camera photo fits in memory.
     */
    private Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int max = 2 * getResources().getDisplayMetrics().widthPixels;
        // Example: a screen width of 1080 gives max 2160, so a 6000 px photo gets 6000 / 2160 = 2
        // and decodes 3000 px wide, while a 4000 px photo gets 1 and decodes in full. An
        // unreadable file reports -1 sizes, which gives 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / max);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * The clip window in the picture view's coordinates.
     */
    private Rect clipRect() {
        int[] clip = new int[2];
        int[] src = new int[2];
        clipView.getLocationInWindow(clip);
        srcPic.getLocationInWindow(src);
        // Both views report window positions, so their difference places the window relative to
        // the picture view, whose coordinates the matrix uses.
        int left = clip[0] - src[0];
        int top = clip[1] - src[1];
        return new Rect(left, top, left + clipView.getWidth(), top + clipView.getHeight());
    }

    /**
     * Scales the picture to cover the clip window and centres it there.
     */
    private void fitToClip() {
        Rect clip = clipRect();
        // The larger ratio makes the picture cover the window in both directions. Example: a 600 x
        // 600 window and a 1000 x 500 bitmap give max(0.6, 1.2) = 1.2, so the picture becomes 1200
        // x 600 and overhangs sideways.
        float scale = Math.max((float) clip.width() / bitmap.getWidth(), (float) clip.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Moves the scaled picture's centre onto the window's centre; in the example, x shifts by
        // centerX - 600.
        matrix.postTranslate(clip.centerX() - bitmap.getWidth() * scale / 2, clip.centerY() - bitmap.getHeight() * scale / 2);
        srcPic.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches the pinch detector first, so scaling and single-finger dragging
        // share one event stream.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Two-finger moves belong to the pinch and skip the drag, but the position is
                // still recorded below.
                if (event.getPointerCount() == 1 && !Float.isNaN(lastX)) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    srcPic.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left after a pinch starts a new drag on its next move
                lastX = Float.NaN;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    private void saveAndUpload() {
        Rect clip = clipRect();
        Bitmap head = Bitmap.createBitmap(clip.width(), clip.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(head);
        // White fills any part of the window the picture does not cover, since JPEG keeps no
        // transparency.
        canvas.drawColor(Color.WHITE);
        // Shifting by the window's offset puts its top-left corner at the new bitmap's origin.
        canvas.translate(-clip.left, -clip.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        FileOutputStream out = null;
        try {
            // Opening the file is what can throw here; on failure a toast shows and no upload
            // starts.
            out = new FileOutputStream(headFile);
            head.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            ToastManager.show(this, "头像保存失败");
            return;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SimpleProgressDialog.show(this);
        async(UPLOAD);
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        if (action == UPLOAD) {
            try {
                return DataService.getInstance(this).updateUserAvatar(headFile);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is returned, not thrown, so onProcessData gets it as the result
                // and Utils.handleException toasts it.
                return e;
            }
        }
        return super.onConnection(action, params);
    }

    /**
     * After an upload the personal centre reloads the avatar past its cache; a failed upload is
     * reported and the user may press select again.
     */
    @Override
    public void onProcessData(int action, Object result, Object... params) {
        if (action == UPLOAD) {
            SimpleProgressDialog.dismiss();
            if (!Utils.handleException(this, result)) {
                PersonFragment.isUpdate = true;
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onProcessData(action, result, params);
    }
}
