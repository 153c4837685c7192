/*
 * Checks how Utils.handleException reports a result on a LoadFailView. Anything that is not an
 * exception returns false and leaves the view hidden. NotConnectionException shows the network
 * message with the first button visible, and any other exception, here ServerErrorException, shows
 * the server message with that button gone. Each test starts from a new view hidden by
 * showNothing.
 */
package com.synerel.vsoutdoors.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.exception.NotConnectionException;
import com.synerel.vsoutdoors.common.exception.ServerErrorException;
import com.synerel.vsoutdoors.view.LoadFailView;

@RunWith(RobolectricTestRunner.class)
public class UtilsHandleExceptionTest {

	private LoadFailView failView;

	@Before
	public void setUp() {
		failView = new LoadFailView(RuntimeEnvironment.getApplication());
		failView.showNothing();
	}

	private String title() {
		return ((TextView) failView.findViewById(R.id.load_fail_title)).getText().toString();
	}

	@Test
	public void dataIsNoException() {
		// A data string and null both count as no exception: the method returns false and the view
		// stays GONE.
		assertFalse(Utils.handleException(failView, "[]"));
		assertFalse(Utils.handleException(failView, null));
		assertEquals(View.GONE, failView.getVisibility());
	}

	@Test
	public void noConnectionShowsNetworkError() {
		assertTrue(Utils.handleException(failView, new NotConnectionException()));
		assertEquals(View.VISIBLE, failView.getVisibility());
		assertEquals("网络不给力，请检查网络设置", title());
		assertEquals(View.VISIBLE, failView.findViewById(R.id.load_fail_button_1).getVisibility());
	}

	@Test
	public void otherExceptionShowsServerError() {
		assertTrue(Utils.handleException(failView, new ServerErrorException("http status:500")));
		assertEquals(View.VISIBLE, failView.getVisibility());
		assertEquals("服务器开小差了，点击屏幕重试", title());
		// Unlike the network case, the server error shows no first button.
		assertEquals(View.GONE, failView.findViewById(R.id.load_fail_button_1).getVisibility());
	}
}
