package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torberio.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {
	private Activity activity;
	private LinearLayout left;
	private LinearLayout right;
	private int callBacks;

	@Before
	public void showButton() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		left = new LinearLayout(activity);
		right = new LinearLayout(activity);
		LinearLayout leftStub = new LinearLayout(activity);
		LinearLayout rightStub = new LinearLayout(activity);
		left.addView(leftStub);
		right.addView(rightStub);
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		XMFloatButtonHelper.setSubMenuParams(80, 300, left, right, leftStub, rightStub);
		XMFloatButtonHelper.getInstance().showFloatButton(activity, () -> callBacks++);
	}

	@After
	public void hideButton() {
		XMFloatButtonHelper.getInstance().hideFloatButton();
	}

	/** The windows added beside the activity's own. */
	private List<View> windows() {
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews());
		views.remove(activity.getWindow().getDecorView());
		return views;
	}

	private View button() {
		return windows().get(0).findViewById(R.id.xm_button_float_id);
	}

	private void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		button().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 200, 0));
	}

	@Test
	public void buttonAndMenusAreAddedAndHideRemovesThem() {
		assertEquals(1, callBacks);
		assertEquals(3, windows().size());
		assertEquals(left, windows().get(1));
		assertEquals(right, windows().get(2));
		XMFloatButtonHelper.getInstance().hideFloatButton();
		assertEquals(0, windows().size());
	}

	@Test
	public void clickTogglesTheMenuBesideTheDockedButtonAndReleaseSnapsToTheNearerEdge() {
		button().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, left.getVisibility());
		WindowManager.LayoutParams menu = (WindowManager.LayoutParams) left.getLayoutParams();
		assertEquals(XMFloatButtonHelper.getInstance().width - 300 - 80, menu.x);

		button().performClick();
		// the menu shrinks first and goes only when the delayed hide runs
		assertEquals(View.VISIBLE, left.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, left.getVisibility());

		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 100);
		touch(MotionEvent.ACTION_UP, 100);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows().get(0).getLayoutParams();
		assertEquals(0, params.x);
		assertEquals(0, activity.getSharedPreferences("xm_float_button", Context.MODE_PRIVATE).getInt("floatX", -1));

		button().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals(80, ((WindowManager.LayoutParams) right.getLayoutParams()).x);
	}
}
