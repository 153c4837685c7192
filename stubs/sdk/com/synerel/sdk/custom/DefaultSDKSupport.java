// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

/**
 * The cart hooks plus the titled selection popup the SDK's pickers use.
 */
public class DefaultSDKSupport extends DefaultCartSupport {

    public void showSelect(Context context, CharSequence title, BaseAdapter adapter,
                           final AdapterView.OnItemClickListener listener,
                           DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_select_window__sdk);
        TextView titleTV = (TextView) dialog.findViewById(R.id.popup_select_window__sdk_title_layout);
        titleTV.setText(title);
        ListView listView = (ListView) dialog.findViewById(R.id.popup_select_window__sdk_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }
}
