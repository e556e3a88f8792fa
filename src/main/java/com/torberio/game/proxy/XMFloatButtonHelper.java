/*
 * Shows a draggable floating button over an activity as its own window, with a left and a right
 * sub-menu as two more windows. setSubMenuParams must run before showFloatButton, because it
 * supplies the static menu views and widths used for placing and adding them. Dragging moves the
 * button and hides the open menu. On release, the button snaps to a screen edge and its position
 * is saved to the "xm_float_button" preferences. A click toggles the menu on the side picked by
 * isLeft through a Handler, which shows it with a scale animation or hides it after the shrink
 * animation. getInstance yields a single shared helper.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torberio.R;

public class XMFloatButtonHelper {
	/**
	 * Window params for the button; leftParams and rightParams place the two menu windows.
	 */
	WindowManager mWindowManager;    
	WindowManager.LayoutParams wmParams;    
	WindowManager.LayoutParams leftParams;    
	WindowManager.LayoutParams rightParams;    
	/**
	 * Static, so the menu views and widths from setSubMenuParams are shared across instances.
	 */
	static LinearLayout mFloatLeft;
	static LinearLayout mFloatRight;
	static LinearLayout stubMenuLeftStub;
	static LinearLayout stubMenuRightStub;
	static int stubMenuWidth;
	static int mainMenuWidth;
	LinearLayout mFloatLayout;  
	Button mFloatView; 
	/**
	 * True while the sub-menu is hidden; clicks choose between opening and closing by this flag.
	 */
	boolean isHide=true;
	/**
	 * True when the button sits at the right edge, so its menu opens to the left of it.
	 */
	boolean isLeft=true;
	/**
	 * Screen size, swapped in showFloatButton to match the configured orientation.
	 */
	int width,height;
	private static final int UPDATE_SUB_MENU=222222;
	private static final int HIDE_SUB_MENU=222223;
	/**
	 * Anchor of the last drag step. -1 means it is unset; ACTION_UP resets it to -1.
	 */
	int tempX=-1;
	int tempY=-1;
	/**
	 * Created without a Looper argument, so it binds to the thread that first builds the helper,
	 * which must have a Looper.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_SUB_MENU:
				isHide=false;
				if(isLeft){
					// Assumes the button is at the right edge: with width 1080, stub 300 and main
					// 100, x is 680, so the menu ends at 980, where the button starts.
					leftParams.x=width-stubMenuWidth - mainMenuWidth;
					leftParams.y=wmParams.y;
					mWindowManager.updateViewLayout(mFloatLeft, leftParams);
					// The x scale grows from 0 to 1 around the view's right edge, so the menu
					// unfolds leftward from the button.
					ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,1.0f,1.0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,1.0f);
					scaleAnimation.setDuration(500);
					stubMenuLeftStub.startAnimation(scaleAnimation);
					if(mFloatLeft.getVisibility()!=View.VISIBLE){
						mFloatLeft.setVisibility(View.VISIBLE);
					}
				}else{

					// Places the menu just right of a button at x = 0; mainMenuWidth stands for
					// the button's width.
					rightParams.x=mainMenuWidth;
					rightParams.y=wmParams.y;
					mWindowManager.updateViewLayout(mFloatRight, rightParams);
					// Pivot at the left edge, so this menu unfolds rightward.
					ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,1.0f,1.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f);
					scaleAnimation.setDuration(500);
					stubMenuRightStub.startAnimation(scaleAnimation);
					if(mFloatRight.getVisibility()!=View.VISIBLE){
						mFloatRight.setVisibility(View.VISIBLE);
					}
				}
				break;
			case HIDE_SUB_MENU:
				// Makes the menu GONE with no animation; hideMenuButton plays the shrink first and
				// sends this message late.
				isHide=true;
				Log.i("XMSDK","onReceive Gone");
				if(isLeft){
					if(mFloatLeft.getVisibility()!=View.GONE){
						mFloatLeft.setVisibility(View.GONE);
					}
				}else{
					if(mFloatRight.getVisibility()!=View.GONE){
						mFloatRight.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	private XMFloatButtonHelper(){}
	private XMUser user;
	public XMUser getUser() {
		return user;
	}
	public void setUser(XMUser user) {
		this.user = user;
	}
	private static XMFloatButtonHelper instance;
	/**
	 * Creates the helper lazily on first call and returns the same one afterwards.
	 */
	public static XMFloatButtonHelper getInstance(){
		if(instance == null){
			synchronized (XMFloatButtonHelper.class) {
				if(instance == null){
					instance = new XMFloatButtonHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Must run before showFloatButton, which adds left and right as windows and positions them by
	 * these widths.
	 */
	public static void setSubMenuParams(int mainWidth,int stubWidth,LinearLayout left,LinearLayout right,LinearLayout stubLeft,LinearLayout stubRight) {
		stubMenuWidth = stubWidth;
		mainMenuWidth = mainWidth;
		mFloatLeft = left;
		mFloatRight=right;
		stubMenuLeftStub=stubLeft;
		stubMenuRightStub=stubRight;
	}

	public void showFloatButton(final Activity context,final XMCallBack callBack) {
		// Only "true", ignoring case, gives landscape. Any other text or null gives portrait.
		boolean isLandscape=Boolean.parseBoolean(XMUtils.getXMConfig(context, "XM_ORIENTATION"));
		Log.i("XMSDK","XM_ORIENTATION="+isLandscape);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		width = mWindowManager.getDefaultDisplay().getWidth();
		height = mWindowManager.getDefaultDisplay().getHeight();
		// Example: landscape configured and the display reports 720x1280, so width becomes 1280
		// and height becomes 720.
		if(isLandscape){
			if(width<height){
				int temp=width;
				width=height;
				height=temp;
				Log.i("XMSDK","change1");
			}
		}
		else{
			if(width>height){
				int temp=width;
				width=height;
				height=temp;
				Log.i("XMSDK","change2");
			}
		}
		Log.i("XMSDK","Width="+width+",Hight="+height);
		final SharedPreferences sp = context.getSharedPreferences("xm_float_button", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sp.edit();
		// With no saved position, the button starts at the right edge and half height, e.g. x =
		// 1280 - 100 = 1180 and y = 360.
		int floatX = sp.getInt("floatX", width-mainMenuWidth);
		int floatY = sp.getInt("floatY", height/2);
		wmParams = new WindowManager.LayoutParams();    
		leftParams=new WindowManager.LayoutParams();
		rightParams=new WindowManager.LayoutParams();

		wmParams.type = 64;
		wmParams.format = PixelFormat.RGBA_8888;   //设置图片格式，效果为背景透明    
		// Touches outside these windows go to the windows behind, and they never take key focus
		// from the game.
		wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;  //设置浮动窗口不可聚焦    
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;   //调整悬浮窗口至左上角，便于调整坐标    

		wmParams.x = floatX;
		wmParams.y = floatY;

		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;  //窗口的宽和高
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		
		leftParams.type = 64;
		leftParams.format = PixelFormat.RGBA_8888;
		leftParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
		leftParams.gravity = Gravity.LEFT | Gravity.TOP;    
		// The left menu starts one stub width left of the button and the right one mainMenuWidth
		// right of it.
		leftParams.x = floatX - stubMenuWidth;
		leftParams.y = floatY;    
		leftParams.width = WindowManager.LayoutParams.WRAP_CONTENT;   
		leftParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		
		rightParams.type = 64;   
		rightParams.format = PixelFormat.RGBA_8888;   
		rightParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
		rightParams.gravity = Gravity.LEFT | Gravity.TOP;    
		rightParams.x = mainMenuWidth + floatX;
		rightParams.y = floatY;    
		rightParams.width = WindowManager.LayoutParams.WRAP_CONTENT;   
		rightParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		
		LayoutInflater inflater = context.getLayoutInflater();
		
		// Inflated once and reused by later calls, including after hideFloatButton.
		if(mFloatLayout==null){
			mFloatLayout = (LinearLayout) inflater.inflate(R.layout.xm_float_button, null);    
		}
		//添加mFloatLayout  
		mWindowManager.addView(mFloatLayout, wmParams);
		mWindowManager.addView(mFloatLeft, leftParams);
		mWindowManager.addView(mFloatRight,rightParams);

		mFloatView = mFloatLayout.findViewById(R.id.xm_button_float_id);    

		// Runs after all three windows are added and the button view is found.
		callBack.onSetFloatButton();

		mFloatView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action=event.getAction();
				// Centres the raw touch point on the button, with y shifted up by half of
				// mainMenuWidth.
				int currentX=(int) event.getRawX()-mFloatLayout.getWidth()/2;
				int currentY=(int) event.getRawY()-mFloatLayout.getHeight()/2 - mainMenuWidth/2;

				switch(action){
				case MotionEvent.ACTION_MOVE:

					// The first move of a gesture sets the anchor.
					if(tempX<0||tempY<0){
						tempX=(int)event.getRawX()-mFloatLayout.getWidth()/2;
						tempY=(int)event.getRawY()-mFloatLayout.getHeight()/2 - mainMenuWidth/2;
					}

					Log.i("XMSDK",Math.abs(tempY-currentY)+"");
					// The menu hides only once the drag passes mainMenuWidth on either axis; e.g.
					// with main 100, a move from y 400 to 520 hides it and re-anchors.
					if(Math.abs(tempX-currentX)>mainMenuWidth||Math.abs(tempY-currentY)>mainMenuWidth){
						hideMenuButtonOnMove();
						tempX=currentX;
						tempY=currentY;
					}
					break;
				case MotionEvent.ACTION_UP:
					// The next gesture takes a fresh anchor at its first move.
					tempX=-1;
					tempY=-1;
					// Snaps to the nearer edge: with width 1080, a release at 500 goes to x = 0,
					// so the menu opens on the right. A release at 600 goes to 980, so it opens on
					// the left.
					if (currentX<=width/2){
						currentX=0;
						isLeft=false;
					}else {
						currentX=width - mainMenuWidth;
						Log.i("XMSDK","Width="+width+",mainMenuWidth="+mainMenuWidth+",currentX="+currentX);
						isLeft=true;
					}
					break;
				}
				

				// Every touch event moves the button, not just moves and releases, and the
				// position is saved each time.
				wmParams.x = currentX;    
				wmParams.y = currentY;  
				
				editor.putInt("floatX", wmParams.x);
				editor.putInt("floatY", wmParams.y);
				editor.commit();

				mWindowManager.updateViewLayout(mFloatLayout, wmParams);  
				// The menu on the side in use follows the button's actual screen position after
				// the layout update.
				int[] location=new int[2];
				mFloatLayout.getLocationOnScreen(location);
				if(isLeft){
					leftParams.x=location[0]-stubMenuWidth;
					leftParams.y=wmParams.y;
					mWindowManager.updateViewLayout(mFloatLeft, leftParams);
				}else{
					rightParams.x=location[0]+mainMenuWidth;
					rightParams.y=wmParams.y;
					mWindowManager.updateViewLayout(mFloatRight, rightParams);
				}
				// Returning false lets the button handle the touch itself, so the click listener
				// still fires.
				return false;
			}
		});
		mFloatView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickButton();
			}
		});

	}

	public void hideFloatButton(){
		// Removes all three windows only if the button was ever shown; the menu is made GONE
		// first.
		if(mFloatLayout!=null){
			hideMenuButtonOnMove();
			mWindowManager.removeView(mFloatLayout);
			mWindowManager.removeView(mFloatLeft);
			mWindowManager.removeView(mFloatRight);
		}	
	}

	private void onClickButton(){
		Log.i("XMSDK","isHide="+isHide);
		// Opening goes through the handler; closing animates and hides after a delay.
		if(isHide){
			Message msg=handler.obtainMessage(UPDATE_SUB_MENU);
			handler.sendMessage(msg);
		}else{
			hideMenuButton();
		}
	}

	/**
	 * Hides at once without animation, for drags and for removing the button.
	 */
	private void hideMenuButtonOnMove(){
		if(isLeft){
			mFloatLeft.setVisibility(View.GONE);
		}else{
			mFloatRight.setVisibility(View.GONE);
		}
		isHide=true;
	}
	
	private void hideMenuButton(){
		if(isLeft){
			ScaleAnimation scaleAnimation = new ScaleAnimation(1,0f,1.0f,1.0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,1.0f);
			scaleAnimation.setDuration(500);
			stubMenuLeftStub.startAnimation(scaleAnimation);
		}else{
			ScaleAnimation scaleAnimation = new ScaleAnimation(1,0f,1.0f,1.0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f);
			scaleAnimation.setDuration(500);
			stubMenuRightStub.startAnimation(scaleAnimation);
		}
		Message msg=handler.obtainMessage(HIDE_SUB_MENU);
		// The 500 ms delay matches the animation, so the menu goes GONE once the shrink has
		// finished.
		handler.sendMessageDelayed(msg, 500);
	}
}
