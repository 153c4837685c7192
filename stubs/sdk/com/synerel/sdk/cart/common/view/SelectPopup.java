// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.DefaultCartSupport;
import com.synerel.sdk.custom.DefaultSDKSupport;

import java.util.List;

/** Lets the user pick one of some labels through the support's showSelect popup. */
public class SelectPopup {

    public interface OnPickListener {
        void onPick(int index);
    }

    public static void show(final Context context, CharSequence title, final List<String> labels,
                            final OnPickListener listener) {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return labels.size();
            }

            @Override
            public Object getItem(int position) {
                return labels.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(padding, padding, padding, padding);
                tv.setTextColor(Color.rgb(51, 51, 51));
                tv.setText(labels.get(position));
                return tv;
            }
        };
        DefaultCartSupport support = CartSupport.getSupport();
        DefaultSDKSupport sdkSupport = support instanceof DefaultSDKSupport ? (DefaultSDKSupport) support
                : new DefaultSDKSupport();
        sdkSupport.showSelect(context, title, adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onPick(position);
            }
        }, null);
    }
}
