/*
 * Three-tab selector inflated from the collection_indicator layout. Each tab's title, count text
 * and indicator view are grouped in a ViewHolder, and the holders' order in arrayList is the tab
 * index 0, 1, 2. A tap maps the tapped view's id to that index, reports it to the
 * OnCollectionChanger, then highlights that tab and clears the others; the first tab starts
 * highlighted.
 */
package com.synerel.vsoutdoors.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

import java.util.ArrayList;

public class CollectionIndicator extends FrameLayout implements View.OnClickListener {

    public CollectionIndicator(Context context) {
        super(context);
        init(context);
    }

    public CollectionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollectionIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    Activity mContext;
    public TextView dpText,proText,infoText;
    private TextView dpShow,proShow,infoShow;

    public void init(Context context) {
        // The cast needs an Activity context; creating this view with any other context fails here
        // with ClassCastException.
        mContext = (Activity)context;
        LayoutInflater.from(mContext).inflate(R.layout.collection_indicator, this);
        dpText = (TextView)findViewById(R.id.dp_num);
        dpShow = (TextView)findViewById(R.id.dp_show);
        View collocationIndicator = findViewById(R.id.collocation_indicator);
        ViewHolder collocationHolder = new ViewHolder(dpShow,dpText,collocationIndicator,true);
        // Adding order fixes the tab index, so this tab is 0, then product is 1 and info is 2.
        arrayList.add(collocationHolder);

        proText = (TextView)findViewById(R.id.product_num);
        proShow = (TextView)findViewById(R.id.product_show);
        View productIndicator = findViewById(R.id.product_indicator);
        ViewHolder productHolder = new ViewHolder(proShow,proText,productIndicator);
        arrayList.add(productHolder);

        infoText = (TextView)findViewById(R.id.info_num);
        infoShow = (TextView)findViewById(R.id.info_show);
        View infoIndicator = findViewById(R.id.info_indicator);
        ViewHolder infoHolder = new ViewHolder(infoShow,infoText,infoIndicator);
        arrayList.add(infoHolder);

        findViewById(R.id.dp).setOnClickListener(this);
        findViewById(R.id.product).setOnClickListener(this);
        findViewById(R.id.info).setOnClickListener(this);


    }

    /**
     * Field initializers run before the constructor body, so the list exists by the time init adds
     * to it.
     */
    ArrayList<ViewHolder> arrayList = new ArrayList<ViewHolder>();

    @Override
    public void onClick(View v) {
        // A click from any other view would leave select at 0 and pick the first tab.
        int select = 0;
        switch (v.getId()){
            case R.id.dp:
                select = 0;
                break;
            case R.id.product:
                select = 1;
                break;
            case R.id.info:
                select = 2;
                break;
        }
        // The listener is told before the tabs redraw, and has to be set through
        // setOnCollectionChanger before any tap.
        listener.select(select);
        select(select);
    }

    public class ViewHolder{
        public TextView title,number;
        public View indicator;
        public ViewHolder(){}
        public ViewHolder(View title,View number,View indicator){
            this.title = (TextView)title;
            this.number = (TextView)number;
            this.indicator = indicator;
            setSelected(false);
        }
        public ViewHolder(View title,View number,View indicator,boolean selected){
            this.title = (TextView)title;
            this.number = (TextView)number;
            this.indicator = indicator;
            setSelected(selected);
        }

        /**
         * Does nothing unless all three views exist; unselected uses INVISIBLE, not GONE, so the
         * indicator keeps its space and the row does not shift.
         */
        public void setSelected(boolean isSlected){
         if(title != null && number != null && indicator != null) {
             if(isSlected){
                 title.setSelected(true);
                 title.setTextColor(mContext.getResources().getColor(R.color.color_2b));
                 number.setTextColor(mContext.getResources().getColor(R.color.color_2b));
                 indicator.setVisibility(View.VISIBLE);
             }else{
                 title.setSelected(false);
                 title.setTextColor(mContext.getResources().getColor(R.color.black));
                 number.setTextColor(mContext.getResources().getColor(R.color.black));
                 indicator.setVisibility(View.INVISIBLE);
             }
         }
        }
    }

    public interface OnCollectionChanger {
        public void select(int index);
    }

    OnCollectionChanger listener;

    public void setOnCollectionChanger(OnCollectionChanger listener){
        this.listener = listener;
    }

    /**
     * Clears every holder, then selects the one at position: select(1) turns 0 and 2 off and 1 on,
     * and a position outside 0 to 2 leaves none selected.
     */
    protected void select(int position){
        for(int i = 0;i < arrayList.size();i ++){
            arrayList.get(i).setSelected(false);
            if(i == position){
                arrayList.get(i).setSelected(true);
            }
        }
    }

}
