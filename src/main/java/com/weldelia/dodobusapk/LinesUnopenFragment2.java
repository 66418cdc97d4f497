/*
 * Shows the unopened lines as five pages of LinesUnopenTypeFragment in a ViewPager, with a row of
 * five tabs above it. lineTypes maps each page index to a line type, and each page gets its type
 * as a fragment argument. A tab click goes through onClick, which marks the tab with selectTab and
 * then uses pageForTab to move the pager to the matching page. selectTab changes only the tab
 * views, so it can run before the pager exists.
 */
package com.weldelia.dodobusapk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dudubusapk.view.adapter.MyFragmentStatePagerAdapter;
import com.weldelia.dudubusapk.view.fragment.LinesUnopenTypeFragment;
import com.weldelia.dudubusapk.utils.CityUtil;
import com.weldelia.utils.ContextHelper;

import java.util.ArrayList;
import java.util.List;

public class LinesUnopenFragment2 extends Fragment implements View.OnClickListener {
    private final int maxTabs = 11;
    View rootView;
    SharedPreferences preferences;
    Activity hostActivity;
    String userId = "";
    TextView titleView;
    LinearLayout backLayout;
    private TextView tabTextOne, tabIndicatorOne;
    private TextView tabTextTwo, tabIndicatorTwo;
    private TextView tabTextFour, tabIndicatorFour;
    private TextView tabTextFive, tabIndicatorFive;
    private TextView tabTextThree, tabIndicatorThree;
    /**
     * Type of the highlighted tab; bindTabs sets it to 1 before the pager is created.
     */
    private int currentTab = -1;
    private Activity attachedActivity;
    private ContextHelper lineStore;

    /**
     * Page order of the line types: index 0 holds type 1, index 2 holds type 5 and index 4 holds
     * type 4; pageForTab reads this array in reverse.
     */
    int[] lineTypes = {1, 2, 5, 3, 4};
    Boolean loaded = false;
    String pendingStart = "", pendingEnd = "";

    private String cityName = "";
    private ViewPager pager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attachedActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = attachedActivity;
        lineStore = new ContextHelper(hostActivity);
        CityUtil cityUtil = new CityUtil();
        cityName = cityUtil.getSavedCity(hostActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lines_unopen2, container,
                false);

        preferences = hostActivity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        userId = preferences.getString("userID", "");

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(R.string.vote);

        backLayout = (LinearLayout) rootView.findViewById(R.id.ll_lines_unopen_back);
        backLayout.setOnClickListener(new BackClickListener2(this));

        // bindTabs runs before the pager is found; this works because selectTab(1) touches only
        // tab views, and page 0 already holds type 1.
        bindTabs();

        pager = (ViewPager) rootView.findViewById(R.id.fragment_lines_unopen_pager);
        // With five pages, a limit of 4 keeps every page alive whichever page is shown, so
        // switching tabs does not recreate them.
        pager.setOffscreenPageLimit(4);
        pager.setOnPageChangeListener(new PageChangeListener(this));

        List<Fragment> fragments = new ArrayList<Fragment>();
        // Builds one page for each entry of lineTypes, in the same order, so page index i shows
        // type lineTypes[i].
        for (int type : lineTypes) {
            Bundle args = new Bundle();
            // Each page learns its type only from this "lineType2" argument.
            args.putInt("lineType2", type);

            LinesUnopenTypeFragment fragment = new LinesUnopenTypeFragment();
            fragment.setArguments(args);

            fragments.add(fragment);
        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        MyFragmentStatePagerAdapter pagerAdapter = new MyFragmentStatePagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);


        bindCloseButton(rootView);

        return rootView;
    }

    private void bindTabs() {
        tabTextOne = (TextView) rootView.findViewById(R.id.tab_one);
        tabIndicatorOne = (TextView) rootView.findViewById(R.id.tab_indicator_one);
        tabTextTwo = (TextView) rootView.findViewById(R.id.tab_two);
        tabIndicatorTwo = (TextView) rootView.findViewById(R.id.tab_indicator_two);
        tabTextFour = (TextView) rootView.findViewById(R.id.tab_four);
        tabIndicatorFour = (TextView) rootView.findViewById(R.id.tab_indicator_four);
        tabTextFive = (TextView) rootView.findViewById(R.id.tab_five);
        tabIndicatorFive = (TextView) rootView.findViewById(R.id.tab_indicator_five);
        tabTextThree = (TextView) rootView.findViewById(R.id.tab_three);
        tabIndicatorThree = (TextView) rootView.findViewById(R.id.tab_indicator_three);

        tabTextOne.setOnClickListener(this);
        tabTextTwo.setOnClickListener(this);
        tabTextFour.setOnClickListener(this);
        tabTextFive.setOnClickListener(this);
        tabTextThree.setOnClickListener(this);

        selectTab(1);
    }

    private void enableTabs() {
        tabTextOne.setEnabled(true);
        tabTextTwo.setEnabled(true);
        tabTextFour.setEnabled(true);
        tabTextFive.setEnabled(true);
        tabTextThree.setEnabled(true);
    }

    private void hideIndicators() {
        tabIndicatorOne.setVisibility(View.GONE);
        tabIndicatorTwo.setVisibility(View.GONE);
        tabIndicatorFour.setVisibility(View.GONE);
        tabIndicatorFive.setVisibility(View.GONE);
        tabIndicatorThree.setVisibility(View.GONE);
    }

    /**
     * Enables all tabs and hides all indicators, then disables and marks the chosen tab; it does
     * not move the pager, which onClick does after calling it.
     */
    public void selectTab(int tab) {
        currentTab = tab;
        enableTabs();
        hideIndicators();

        switch (tab) {
            case 1:
                tabTextOne.setEnabled(false);
                tabIndicatorOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                tabTextTwo.setEnabled(false);
                tabIndicatorTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                tabTextThree.setEnabled(false);
                tabIndicatorThree.setVisibility(View.VISIBLE);
                break;
            case 4:
                tabTextFour.setEnabled(false);
                tabIndicatorFour.setVisibility(View.VISIBLE);
                break;
            case 5:
                tabTextFive.setEnabled(false);
                tabIndicatorFive.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindCloseButton(View view) {
        ImageView button = (ImageView) view.findViewById(R.id.iv_close);
        button.setOnClickListener(new ImageCloseClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_one:
                selectTab(1);
                break;
            case R.id.tab_two:
                selectTab(2);
                break;
            case R.id.tab_three:
                selectTab(3);
                break;
            case R.id.tab_four:
                selectTab(4);
                break;
            case R.id.tab_five:
                selectTab(5);
                break;
        }
        // Maps the chosen tab to its page; since lineTypes is {1, 2, 5, 3, 4}, tab 5 gives page 2
        // and tab 3 gives page 3.
        int page = pageForTab(currentTab);
        // pageForTab returns -1 for a type not in lineTypes, and then the pager stays where it is.
        if (page >= 0) {
            pager.setCurrentItem(page);
        }
    }

    /**
     * Linear search over the five entries of lineTypes that returns the first index holding tab.
     */
    private int pageForTab(int tab) {
        for (int i = 0; i < lineTypes.length; i++) {
            if (lineTypes[i] == tab) {
                return i;
            }
        }
        return -1;
    }
}
