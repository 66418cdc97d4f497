/*
 * Screen that lists the recommended lines passed in through the "lines" extra. onCreate binds the
 * views, and initViews fills a LineAdapter with that list and the stored userID. A tapped row
 * opens WHTicketBuyInfoActivity with that line's id, type and site ids. back_layout closes the
 * screen, and onDestroy unbinds the views.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.dudubusapk.activity.LinesOpenSearchResultActivity;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.json.Line;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.adapter.LineAdapter;
import com.weldelia.dudubusapk.view.widget.NestedListView;

import java.util.ArrayList;

/**
 * 展示推荐线路界面
 */
public class ShowRecomLineActivity extends LtbBaseActivity implements View.OnClickListener {
    private static final String TAG = ShowRecomLineActivity.class.getSimpleName();
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_custom_open_line)
    TextView tvCustomOpenLine;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;
    @Bind(R.id.lv_open_result)
    NestedListView lvOpenResult;
    private LineAdapter adapter;
    private Activity activity;
    /**
     * initViews replaces this with the list from the intent. Item clicks index into this same
     * list.
     */
    private ArrayList<Line> lines = new ArrayList<>();
    @Bind(R.id.scl_container)
    ScrollView scl_container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_lines_recom);
        ButterKnife.bind(this);
        this.activity = this;
        initViews();
    }

    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        title.setText("推荐线路");
        // Only the ArrayList type is checked at runtime; the elements are assumed to be Line when
        // they are read later.
        lines = (ArrayList<Line>) getIntent().getSerializableExtra("lines");
        adapter = new LineAdapter(activity);
        lvOpenResult.setAdapter(adapter);
        // The adapter receives the same list instance, so row positions match indexes in lines.
        // The userID is an empty string when none is stored.
        adapter.updateLines(lines, true, PrefsHelper.getString(activity, "userID", ""));
        lvOpenResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lines directly, which picks the right line only while the
                // adapter shows lines in the order given here.
                Line line = lines.get(position);
                if (line != null) {
                    Intent intent;
                    {
                        intent = new Intent(ShowRecomLineActivity.this, WHTicketBuyInfoActivity.class);
                        intent.putExtra("line_id", line.getLtb_line_id());
                        intent.putExtra("lineType", line.getLine_type());
                        // from_class is always LinesOpenSearchResultActivity's simple name, not
                        // this class's name.
                        intent.putExtra("from_class", LinesOpenSearchResultActivity.class.getSimpleName() + "");
                        intent.putExtra("from_site_id", line.from_site_id);
                        intent.putExtra("to_site_id", line.to_site_id);
                        LogUtil.error(TAG,"NAME = ",line.getChange_end_name() , "FROM_SITE_ID = ",line.from_site_id ,  "  to_site_id = "  ,line.to_site_id);
                    }
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * 单击事件
     *
     * @param view button
     */
    @OnClick({R.id.back_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 注销
     */
    @Override
    protected void onDestroy() {
        // Unbind sets the bound fields to null before the superclass teardown, so nothing may read
        // them after this point.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
