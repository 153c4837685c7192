/*
 * Favourite button inflated from the collection_button layout, holding a heart image, its
 * container and a count text. setSelected records the state in isFavor and marks the image and
 * container selected together; setNum and setText write the count text, and setListener stores a
 * FavorListener for adding and deleting.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

public class FavorButton extends FrameLayout{

	public FavorButton(Context context) {
		super(context);
		init(context);
	}
	
	public FavorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public FavorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	Context mContext;
	ImageView favor;
	RelativeLayout mLayout;
	private void init(Context context){
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.collection_button, this);
		favor = (ImageView)findViewById(R.id.iv_like_heart);
		mLayout = (RelativeLayout)findViewById(R.id.layout);
		number = (TextView)findViewById(R.id.tv_flag);
		
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					if(num < 100){
						num ++;
						invalidate();
						this.sendEmptyMessageDelayed(1, 10);
					}else{
						num = 0;
					}
				}
			}
		};
		
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    boolean isFavor = false;
	int num = 0;
	
	public void setListener(FavorListener listener){
		this.listener = listener;
	}
	
	public interface FavorListener{
		public void addFavor();
		
		public void deleteFavor();
	}
	
	FavorListener listener;

	
	/**
	 * Overrides View.setSelected without calling super, so the button's own selected state stays
	 * unchanged; only the heart and its container switch.
	 */
	public void setSelected(boolean isSelected){
		isFavor = isSelected;
		favor.setSelected(isSelected);
		mLayout.setSelected(isSelected);
	}
	
	/**
	 * The count is shown in decimal with no formatting, so 1200 shows as 1200.
	 */
	public void setNum(int num){
		this.num = num;
		number.setText(num + "");
	}
	
	TextView number;
	
	public void setText(String text){
		number.setText(text);
	}
	
}
