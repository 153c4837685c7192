/*
 * Robolectric tests of the SDK's address list and edit screens against ApiServer, signed in
 * through TestSession. The form is filled by setting EditText text directly and by picking each
 * area level in its popup through pickArea, which waits for the dialog and clicks the matching
 * item. The title bar's right button saves, and the tests wait for the form to finish. Results are
 * checked on screen and also on the server, by reading the stored addresses back from
 * /sdk/address/list with Shop.call.
 */
package com.synerel.vsoutdoors.order;

import static com.synerel.vsoutdoors.cart.Shop.call;
import static com.synerel.vsoutdoors.cart.Shop.find;
import static com.synerel.vsoutdoors.cart.Shop.show;
import static com.synerel.vsoutdoors.cart.Shop.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.sdk.address.ui.ModifyAddressActivity;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.cart.Shop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address screens from the person tab: list, add with the area pickers, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    @Test
    public void addedAddressWithItsAreaLevelsIsListed() throws Exception {
        session.logIn();
        AddressListActivity list = addressList();
        Wait.until("the no-address view", () -> list.findViewById(R.id.address_none_v).isShown());
        list.findViewById(R.id.none_address_add_btn).performClick();
        // started() gives the Intent the list fired, and show() then opens that activity.
        Activity form = show(ModifyAddressActivity.class, started(ModifyAddressActivity.class));

        fill(form, R.id.consignee_contact_name_value_et, "王五");
        fill(form, R.id.consignee_contact_mobile_value_et, "13700001234");
        // Levels are picked top-down as a user would, and pickArea waits for each level's choices
        // to appear.
        pickArea(form, R.id.consignee_address_province_value_tv, "广东省");
        pickArea(form, R.id.consignee_address_city_value_tv, "广州市");
        pickArea(form, R.id.consignee_address_district_value_tv, "天河区");
        pickArea(form, R.id.consignee_address_street_value_tv, "五山街道");
        fill(form, R.id.consignee_address_detail_et, "五山路1号");
        form.findViewById(R.id.titlebar_right_tv).performClick();
        Wait.until("the save", () -> form.isFinishing());

        JsonObject saved = addresses().get(0).getAsJsonObject();
        // When a street is picked, the saved areaId is the street's id; compare the district-level
        // save in the next test.
        assertEquals("440106002", saved.get("areaId").getAsString());
        AddressListActivity again = addressList();
        Wait.until("the address row", () -> find(again.findViewById(R.id.address_list_lv), "王五") != null);
        // The row shows the area names and the detail run together with no separators.
        assertNotNull(find(again.findViewById(R.id.address_list_lv), "广东省广州市天河区五山街道五山路1号"));
    }

    @Test
    public void areaWithoutStreetsIsSavedAtItsDistrict() throws Exception {
        session.logIn();
        Activity form = addForm();
        fill(form, R.id.consignee_contact_name_value_et, "赵六");
        fill(form, R.id.consignee_contact_mobile_value_et, "13700001234");
        pickArea(form, R.id.consignee_address_province_value_tv, "四川省");
        pickArea(form, R.id.consignee_address_city_value_tv, "成都市");
        pickArea(form, R.id.consignee_address_district_value_tv, "锦江区");
        // Tapping the street level opens no choices for this district; the field settles on a
        // placeholder text instead.
        form.findViewById(R.id.consignee_address_street_value_tv).performClick();
        Wait.until("the uncovered street", () -> text(form, R.id.consignee_address_street_value_tv).equals("暂无"));
        fill(form, R.id.consignee_address_detail_et, "春熙路2号");
        form.findViewById(R.id.titlebar_right_tv).performClick();
        Wait.until("the save", () -> form.isFinishing());

        JsonObject saved = addresses().get(0).getAsJsonObject();
        // Without a street, areaId and areaName stop at the district, and areaName joins the three
        // levels with spaces.
        assertEquals("510104", saved.get("areaId").getAsString());
        assertEquals("四川省 成都市 锦江区", saved.get("areaName").getAsString());
    }

    @Test
    public void emptyMobileIsRefused() throws Exception {
        session.logIn();
        Activity form = addForm();
        fill(form, R.id.consignee_contact_name_value_et, "王五");
        form.findViewById(R.id.titlebar_right_tv).performClick();
        // The check runs when saving is tapped; idling lets the refusal toast show.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.address_edit_tip_no_phone),
                ShadowToast.getTextOfLatestToast());
        // Nothing was stored on the server.
        assertEquals(0, addresses().size());
    }

    @Test
    public void editingSavesTheAddressAndDeletingRemovesIt() throws Exception {
        session.logIn();
        Shop.addAddress("张三");
        AddressListActivity list = addressList();
        Wait.until("the address row", () -> find(list.findViewById(R.id.address_list_lv), "张三") != null);

        Activity edit = editFirst(list);
        // The same form opens in edit mode, with its title and the stored area levels filled in.
        assertEquals("修改收货地址", text(edit, R.id.titlebar_title_tv));
        assertEquals("广州市", text(edit, R.id.consignee_address_city_value_tv));
        fill(edit, R.id.consignee_address_detail_et, "体育东路9号");
        edit.findViewById(R.id.titlebar_right_tv).performClick();
        Wait.until("the save", () -> edit.isFinishing());
        assertEquals("体育东路9号", addresses().get(0).getAsJsonObject().get("address").getAsString());

        // Deleting is reached through the same edit form.
        Activity delete = editFirst(list);
        delete.findViewById(R.id.consignee_delete_btn).performClick();
        // Tapping tv_dialog_cancel in the latest dialog completes the delete; the wait below
        // depends on it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        Wait.until("the delete", () -> delete.isFinishing());
        assertEquals(0, addresses().size());
    }

    /** As the person tab opens it. */
    private static AddressListActivity addressList() {
        // manageAddress starts the list from the application context, and started() then picks up
        // that Intent.
        AddressListActivity.manageAddress(RuntimeEnvironment.getApplication());
        return show(AddressListActivity.class, started(AddressListActivity.class));
    }

    private static Activity addForm() {
        AddressListActivity list = addressList();
        Wait.until("the no-address view", () -> list.findViewById(R.id.address_none_v).isShown());
        // Adds through the title bar's right button rather than the empty view's button the first
        // test uses.
        list.findViewById(R.id.titlebar_right_tv).performClick();
        return show(ModifyAddressActivity.class, started(ModifyAddressActivity.class));
    }

    /** The first row's edit area, then the edit form with its area levels loaded. */
    private static Activity editFirst(AddressListActivity list) {
        ListView rows = list.findViewById(R.id.address_list_lv);
        // getChildAt(0) is the first laid-out row, so the caller must already have waited for the
        // list to fill.
        rows.getChildAt(0).findViewById(R.id.addresslist_item_edit_layout).performClick();
        Activity edit = show(ModifyAddressActivity.class, started(ModifyAddressActivity.class));
        // The edit form loads its area levels asynchronously; the street level shows a street name
        // once they are in.
        Wait.until("the area levels", () -> text(edit, R.id.consignee_address_street_value_tv).endsWith("街道"));
        return edit;
    }

    /** Taps the area level, then picks the label in the selection popup. */
    private static void pickArea(Activity form, int level, String label) {
        form.findViewById(level).performClick();
        // The dialog must be showing and hold the list, so a dismissed popup from the previous
        // level does not pass the wait.
        Wait.until("the " + label + " choice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.popup_select_window__sdk_lv) != null);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.popup_select_window__sdk_lv);
        // Compares each item with the label by String equals, so items must be the exact label
        // text.
        for (int i = 0; i < choices.getCount(); i++) {
            if (label.equals(choices.getItemAtPosition(i))) {
                // No item view is passed; position and id are both i.
                choices.performItemClick(null, i, i);
                // Picking closes the choice and writes the label into the tapped level's field.
                assertEquals(label, text(form, level));
                return;
            }
        }
        // No item matched the label, so the test fails and names it.
        throw new AssertionError("no choice " + label);
    }

    private static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JsonArray addresses() throws Exception {
        // Reads the account's stored addresses straight from the server as a JSON array.
        return call("/sdk/address/list").getAsJsonArray();
    }
}
