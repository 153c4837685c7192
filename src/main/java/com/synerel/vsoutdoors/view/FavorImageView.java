/*
 * Heart image that toggles a favourite through a FavorListener. A tap by a logged-in user calls
 * delete or add according to isFavor; otherwise it starts the login check, whose callback fetches
 * the current state with getFavor on an AsyncTask, applies it through setFavor and only then
 * toggles. setFavor holds the state and the selected look, and plays a scale animation with a
 * toast when a tap leads to favouring.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.data.model.FavorModel;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.utils.ToastManager;
import com.synerel.vsoutdoors.utils.Utils;

import java.util.ArrayList;

public class FavorImageView extends ImageView{
	
	public FavorImageView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public FavorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public FavorImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	boolean isFavor = false;
	/**
	 * Marks that the next setFavor call follows a tap.
	 */
	boolean isClick = false;
	Context mContext;
	void init(){
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isClick = true;
				if(AccountHelper.getInstance().isLogin()){
					if(isFavor){
						favorListener.delete();
					}else{
						favorListener.add();
					}
				}else{
					AccountHelper.getInstance().checkLogin(mContext, new AccountHelper.AccountCallback() {
					@Override
					public void UserInfo(boolean state, UserInfoModel userInfo) {
						new AsyncTask<Object, Object, Object>() {
							@Override
							protected Object doInBackground(Object[] objects) {
								Object object = null;
								try {
									// Runs on a background thread; a thrown exception is returned
									// as the result so onPostExecute can hand it to
									// handleException.
									object = favorListener.getFavor();
								} catch (Exception e) {
									object = e;
									e.printStackTrace();
								}
								return object;
							}

							@Override
							protected void onPostExecute(Object object) {
								if(!Utils.isNull(object)){
									if(!Utils.handleException(mContext, object)){
										// When handleException returns false, getFavor has to have
										// returned a non-empty list of FavorModel, whose first
										// entry sets the state.
										ArrayList<FavorModel> list = (ArrayList<FavorModel>) object;
										FavorModel favorModel = list.get(0);
										setFavor(favorModel.isLike);
									}
								}
								// The fetched state cleared it; the toggle below follows the tap.
								isClick = true;
								if (isFavor) {
									favorListener.delete();
								} else {
									favorListener.add();
								}
								super.onPostExecute(object);
							}
						}.execute();
					}
				});
			}
			}
		});
	}
	
	public void setFavorListener(FavorListener listener){
		favorListener = listener;
	}
	
	public interface FavorListener{
		public Object getFavor() throws Exception;
		public void add();
		public void delete();
	}
	
	FavorListener favorListener;
	
	public void setFavor(boolean isFavor){
		this.isFavor = isFavor;
		setSelected(isFavor);
		// Any change clears isClick, so only the change that follows a tap to favour plays the
		// animation and toast.
		if(isFavor && isClick){
			startAnimation();
			ToastManager.show(mContext, mContext.getString(R.string.favor_success));
		}
		isClick = false;
	}
	
	void startAnimation(){
		// Grows to 1.2 times its size around the centre over 500 ms and, without fill-after,
		// returns to normal size at the end.
		Animation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		startAnimation(animation);
	}
	
}
