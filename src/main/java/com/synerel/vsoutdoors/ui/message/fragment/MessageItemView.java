/*
 * Shows the message cover page of the pager: the message title and image, an optional label, and a
 * first-use guide overlay. Each constructor casts the context to BaseActivity, so the context must
 * be one. Each constructor then calls init, which inflates the layout and finds the child views.
 * initData depends on those views, so it can only run after construction. Whether the guide shows
 * comes from the static MessageAdapter.isGone flag. The guide's confirm button sets and saves that
 * flag, so instances created later start with the guide hidden.
 */
package com.synerel.vsoutdoors.ui.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppPref;
import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.message.MessageAdapter;
import com.synerel.vsoutdoors.ui.message.MessageDetailActivity;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.LoadFailView;

public class MessageItemView extends FrameLayout {
    public MessageItemView(Context context) {
        super(context);
        mContext = (BaseActivity) context;
        init();
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (BaseActivity) context;
        init();
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = (BaseActivity) context;
        init();
    }

    ImageView imageView;
    MessageModel model;
    TextView name;
    TextView num;
    BaseActivity mContext;
    LoadFailView mFailed;
    RelativeLayout guide;

    /**
     * Binds a message and may be called again; each call overwrites the shown fields and the click
     * listener.
     */
    public void initData(MessageModel data) {
        model = data;
        name.setText(model.title);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder is shown at once; the listener sets FIT_XY again on the loaded image.
        imageView.setImageResource(R.drawable.outdoor_default_03);
        ImageLoaderUtils.loadingImage(mContext, imageView, model.img, R.drawable.outdoor_default_03,
                new ImageLoaderUtils.LoadListener() {
                    @Override
                    public void onComplete(View imageView, Bitmap bmp) {
                        super.onComplete(imageView, bmp);
                        ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                });
        // The label is shown only when extData and its postLabel are both non-null; otherwise it
        // is set to GONE so it takes no space.
        if (!Utils.isNull(model.extData) && !Utils.isNull(model.extData.postLabel)) {

            num.setVisibility(View.VISIBLE);
            num.setText(model.extData.postLabel);

        } else {
            num.setVisibility(View.GONE);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads model at click time, so it opens whichever message initData bound last.
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("postId", model.msgId);
                intent.putExtra("position", 0);
                intent.putExtra("imgPath", model.img);
                intent.putExtra("title", model.title);
                intent.putExtra("isEquipment", true);
                intent.putExtra("originId", 5);
                mContext.startActivity(intent);
            }
        });
    }

    void init() {
        LayoutInflater.from(mContext).inflate(R.layout.fragment_index_message, this);
        imageView = (ImageView) findViewById(R.id.image);
        name = (TextView) findViewById(R.id.name);
        num = (TextView) findViewById(R.id.num);
        mFailed = (LoadFailView) findViewById(R.id.failed);
        guide = (RelativeLayout) findViewById(R.id.guide);
        // Visibility is decided once, at inflation, from the shared flag.
        if (!MessageAdapter.isGone) {
            guide.setVisibility(VISIBLE);
        } else {
            guide.setVisibility(GONE);
        }

        findViewById(R.id.message_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only the first time: sets the shared flag, stores it under the
                // MessageAdapter_isGone key, and hides this view's guide.
                if (!MessageAdapter.isGone) {
                    MessageAdapter.isGone = true;
                    AppPref.addConfigInfo(mContext, "MessageAdapter_isGone", MessageAdapter.isGone);
                    guide.setVisibility(GONE);
                }
            }
        });
    }

    public void setGuideVisiable(int visiable) {

        // Sets the overlay directly and leaves the shared flag and the stored preference
        // unchanged.
        guide.setVisibility(visiable);
    }

    public void setGuideOnClickListener(OnClickListener listener) {
        // Replaces the default confirm handler from init, so that button no longer sets or saves
        // the flag.
        findViewById(R.id.message_ok).setOnClickListener(listener);
    }
}
