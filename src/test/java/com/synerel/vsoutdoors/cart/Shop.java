/*
 * Shared steps for the cart and checkout tests. The call helper sends key-value parameters to an
 * SDK path through SdkHttp and returns the JSON reply, and the address and order helpers are built
 * on it. The remaining helpers drive Robolectric activities and views: they find shown text,
 * locate and tap list rows, and fake a swipe. started consumes Robolectric's queue of started
 * intents, so each expected start must be taken in order.
 */
package com.synerel.vsoutdoors.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.synerel.sdk.base.SdkHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Steps the cart, checkout and order tests share: SDK calls as the logged-in user, screens, views. */
public final class Shop {

    private Shop() {
    }

    /** An SDK endpoint called as the session's user; key, value, key, value… */
    public static JsonElement call(String path, String... params) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Parameters come in pairs; an odd count throws on the missing value, and a repeated key
        // keeps its last value.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        return SdkHttp.call(path, map);
    }

    /** A Guangzhou address on the server; returns its id. */
    public static String addAddress(String consignee) throws Exception {
        return call("/sdk/address/add", "consignee", consignee, "mobile", "13800001111", "areaId", "440106001",
                "address", "体育西路1号", "transportDay", "1", "isDefault", "true")
                .getAsJsonObject().get("addressId").getAsString();
    }

    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, and visible attaches its
        // window, so isShown is true for visible views.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The next activity started, which must be of that type. */
    public static Intent started(Class<? extends Activity> type) {
        // Robolectric hands out started intents one at a time in start order, removing each, so a
        // start of another activity in between makes this check fail.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** The first shown TextView under root whose text contains part, or null. */
    public static TextView find(View root, String part) {
        // Depth-first, a parent before its children; views hidden themselves or by an ancestor are
        // skipped, and the text only has to contain part.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Puts one piece of a size in the cart and checks it out to a new address: an unpaid order; returns its orderSn. */
    public static String placeOrder(String sizeId) throws Exception {
        call("/sdk/cart/add", "sizeId", sizeId, "num", "1");
        // Submits straight to the server with a new address each call, so no screen is involved.
        return call("/sdk/checkout/submit", "addressId", addAddress("张三"), "payType", "alipay")
                .getAsJsonObject().get("orderSn").getAsString();
    }

    /** The list position of the shown row holding that text. */
    public static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                // Only rows on screen are children, so the index is offset: first visible position
                // 3 and child 1 give position 4.
                return list.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Taps the shown row holding that text. */
    public static void tapRow(ListView list, String text) {
        int position = rowOf(list, text);
        // Goes through the list's item click listener, as a tap would, with the row's view and id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    /** Drags the row at that list position leftwards by its width, as a finger would. */
    public static void swipeLeft(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Starts 10 px inside the right edge at the row's vertical middle. Ten moves, 10 ms apart,
        // each go a twentieth of the list width further left, and the up lands half the width from
        // the start: for width 480, from 470 to 230.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * list.getWidth() / 20f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - list.getWidth() / 2f, y, 0));
    }
}
