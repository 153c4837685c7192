/*
 * Shows the favourites screen with two tabs in a ViewPager. Page 0 is a FavorFragment for messages
 * and page 1 one for collocations, in the order they are added to list. Tapping a tab's text view
 * moves the pager. onPageSelected then restyles both tabs, moves the indicator by the page
 * difference and records the page entry. currentPosition holds the last selected page for that
 * difference, and currentFragment is set whenever the adapter creates a fragment. On resume, the
 * fragment of the shown page reloads its list.
 */
package com.synerel.vsoutdoors.ui.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.common.BaseFragment;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.VSIndicator;

import java.util.ArrayList;

public class MyFavorActivity extends BaseActivity implements View.OnClickListener {
    TextView message;
    TextView collocation;
    TextView title;
    ViewPager viewPager;
    VSIndicator indicator;
    FavorFragment messageFragment;
    FavorFragment collocationFragment;
    /**
     * Fragments in page order; both the adapter and onResume index into this list.
     */
    ArrayList<BaseFragment> list = new ArrayList<>();
    /**
     * Previously selected page, used to work out the indicator step.
     */
    int currentPosition = 0;
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor);
        init();
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        return super.onConnection(action, params);
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        super.onProcessData(action, data, params);
    }

    @Override
    public void onException(int action, Exception exception, Object... params) {
        super.onException(action, exception, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void init() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        message = (TextView) findViewById(R.id.message);
        title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.my_favor));
        indicator = (VSIndicator) findViewById(R.id.indicator);
        message.setOnClickListener(this);
        collocation = (TextView) findViewById(R.id.collocation);
        collocation.setOnClickListener(this);
        messageFragment = FavorFragment.newInstance(0);
        collocationFragment = FavorFragment.newInstance(1);
        list.add(messageFragment);
        list.add(collocationFragment);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it creates a fragment, so this
                // holds the last fragment created rather than the page on screen.
                currentFragment = list.get(position);
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Steps by the signed page difference: moving from 0 to 1 passes 1, and moving
                // from 1 to 0 passes -1.
                indicator.turn(position - currentPosition);
                currentPosition = position;
                // Page 0 highlights the message tab with color_2b and dims the other tab with
                // color_ac; page 1 does the reverse. Each branch also records the matching page
                // entry.
                if (position == 0) {
                    message.setSelected(true);
                    message.setTextColor(getResources().getColor(R.color.color_2b));
                    collocation.setSelected(false);
                    collocation.setTextColor(getResources().getColor(R.color.color_ac));
                    CpPage page = new CpPage(CpPageDefine.PageMessageFav);
                    CpPage.enter(page);

                } else {
                    collocation.setSelected(true);
                    collocation.setTextColor(getResources().getColor(R.color.color_2b));
                    message.setSelected(false);
                    message.setTextColor(getResources().getColor(R.color.color_ac));

                    CpPage page = new CpPage(CpPageDefine.PageCollocationFav);
                    CpPage.enter(page);
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Page 0 is already current on a new adapter, so the first tab's selected styling is
        // applied here directly; onPageSelected handles later changes.
        viewPager.setCurrentItem(0);
        message.setSelected(true);
        message.setTextColor(getResources().getColor(R.color.color_2b));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab taps only move the pager; the styling follows through onPageSelected.
            case R.id.message: {
                viewPager.setCurrentItem(0);
                break;
            }
            case R.id.collocation: {
                viewPager.setCurrentItem(1);
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Reloads the shown page's list on return to this screen, once the adapter has created
        // a fragment (currentFragment is null until then).
        if (!Utils.isNull(currentFragment)) {
            ((FavorFragment) list.get(viewPager.getCurrentItem())).refresh();
        }
        super.onResume();
    }
}
