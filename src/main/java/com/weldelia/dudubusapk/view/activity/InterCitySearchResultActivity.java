/*
 * Shows intercity bus lines between two cities and lets the user narrow them by start area or
 * station, end area or station, departure time slot and date, with pull-to-refresh and
 * page-by-page loading. The search parameters arrive as intent extras in initViews. Every resume
 * checks connectivity and, when online, loadData fetches the start city's areas (which chains into
 * the end city's areas), page 1 of lines and the last bookable date. One drop-down list,
 * lv_cityAreaAndSite, is reused for areas, stations and time slots. The isSArea, isSiteOpen,
 * isEArea, isEiteOpen and isTimeOpen flags record what it holds, so its single item listener can
 * tell what a tap means. Each filter choice ends in requestLines, whose reply in onData replaces
 * or extends LineList depending on page.
 */
package com.weldelia.dudubusapk.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.bean.InterCityBusModel;
import com.weldelia.dudubusapk.bean.LineResponseModel;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.api2.InterCityOpenTimeManager;
import com.weldelia.dudubusapk.api2.IntercityLineSearch;
import com.weldelia.dudubusapk.json.AirportLineAllLineID;
import com.weldelia.dudubusapk.json.AirportLinePoint;
import com.weldelia.dudubusapk.json.CityAreaBean;
import com.weldelia.dudubusapk.json.CityStationBean;
import com.weldelia.dudubusapk.json.IntercityTimeShift;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.view.adapter.CityAreaAdapter;
import com.weldelia.dudubusapk.view.adapter.CityStationAdapter;
import com.weldelia.dudubusapk.view.adapter.SearchCityBusesResultAdapter;
import com.weldelia.dudubusapk.view.adapter.TimeShiftAdapter;
import com.weldelia.dudubusapk.view.pulltorefresh.XListView;
import com.weldelia.dudubusapk.view.widget.CalculateListHeight;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Listens for its own clicks, the open-time reply, the line-search reply and the XListView refresh
 * and load-more gestures. It registers with the two shared request managers through addListener
 * before each request, and the reply handlers remove it again.
 */
public class InterCitySearchResultActivity extends LtbBaseActivity implements View.OnClickListener, InterCityOpenTimeManager.OpenTimeListener, IntercityLineSearch.SearchListener, XListView.IXListViewListener {
	 private static final String TAG = InterCitySearchResultActivity.class.getSimpleName();
	 private XListView lv_selectResult;
	 private View vi_black;
	 private TextView tv_yesterday;
	 private TextView tv_tomorrow;
	 private TextView tv_today;
	 private TextView tv_startPlace;
	 private TextView tv_endPlace;
	 private TextView tv_time;
	 private ImageView iv_startPlace;
	 private ImageView iv_endPlace;
	 private ImageView iv_time;
	 private ImageView iv_areaBack;
	 private TextView tv_nullListDesc;
	 private LinearLayout lly_startplace;
	 private LinearLayout lly_endplace;
	 private LinearLayout lly_time;
	 private LinearLayout lly_area;
	 private SearchCityBusesResultAdapter lineAdapter;
	 private TimeShiftAdapter timeAdapter;
	 private CityStationAdapter startStationAdapter;
	 private CityStationAdapter endStationAdapter;
	 private CityAreaAdapter startAreaAdapter;
	 private CityAreaAdapter endAreaAdapter;
	 private ListView lv_cityAreaAndSite;
	 private LinearLayout llyt_back;

	 private FinishReceiver finishReceiver = new FinishReceiver();
	 private TextView tv_titlefrom;//上部标题来源地
	 private TextView tv_titleto;//上部标题目的地
	 private TextView tv_titlefrom2;
	 private TextView tv_titleto2;
	 private TextView tv_titledate;
	 private Activity activity;
	 private ImageView timeShift_img;
	 private LinearLayout llyt_scoolicon;
	 private InterCityOpenTimeManager openTimeQuery;
	 private IntercityLineSearch request;
	 /**
	  * Time-slot choices built once in initTimeShifts; the row position in the time drop-down is
	  * the index here, so onItemClick reads time_id straight from this list.
	  */
	 private ArrayList<IntercityTimeShift> timeList = new ArrayList<IntercityTimeShift>();
	 private FrameWaitDialog loadingDialog;
	 private TextView tv_NoTicket;
	
	private List<AirportLinePoint> list = new ArrayList<AirportLinePoint>();
	private String m_Scity = "";// 出发城市
	private String m_ScityCode = "";// 出发城市编码
	private String m_Sarea = ""; // 出发地区
	private String m_SareaCode = "";// 出发地区编码
	/**
	 * Holds -1 when no specific start station is chosen, which is also the value set when the
	 * extras carry none.
	 */
	private String m_SitepId = "";// 出发站点编码
	private String m_SitepName = "";
	private String m_Ecity = "";// 到达城市
	private String m_EcityCode = "";// 到达城市编码
	private String m_Earea = ""; // 到达地区
	private String m_EareaCode = "";// 到达地区编码
	/**
	 * Search date as a yyyy-MM-dd string, changed by the previous-day and next-day buttons and by
	 * the calendar result.
	 */
	private String m_Date = "";//搜索日期
	private String m_EsitepId = "";// 到达站点编码
	private String m_EsitepName = "";
	private AirportLineAllLineID mAirportLineAllLineID;
	
	 private String SStr="";//用来保存标题栏的地点信息
	 private String EStr="";//用来保存标题栏的地点信息
	 /**
	  * Committed to m_SareaCode only once a station is picked or the area turns out to have no
	  * stations; until then searches keep the previous area.
	  */
	 private String SEarIdtemp="";//保存当前选定的起始城市区域
	 private String EEarIdtemp="";//保存当前选定的目的城市区域
	 /**
	  * Baseline for the today, tomorrow and day-after labels, and the date on which the
	  * previous-day button is disabled.
	  */
	 private String DateTime="";//当前日期
	 /**
	  * -1 matches the whole-day entry at row 0 of timeList.
	  */
	 private String Time="";//时间段ID
	 
	 /**
	  * Drop-down state: the area flags mean that side's area list is showing, and the site flags
	  * mean an area was picked and its station list is showing or being fetched. isTimeOpen means
	  * the time-slot list is showing. onItemClick and onStationsLoaded branch on these, so any
	  * path that changes the drop-down content must set them as well.
	  */
	 private boolean isSArea = false;
	 private boolean isSiteOpen = false;
	 private boolean isEArea = false;
	 private boolean isEiteOpen = false;
	 private boolean isTimeOpen = false;

	 private boolean IsOnload=false;//正在加载更多
	 private boolean IsReflash=false;//正在刷新
	 private boolean HasNext = false;

	 private String DateDesc="";
	 private String stationId="";

	 private String mRecommandID="";
	 /**
	  * 1-based page sent with each search; every new filter resets it to 1 so that onData clears
	  * LineList instead of appending.
	  */
	 private int page =1;
	 /**
	  * Backing lists handed to the station adapters in initViews; they are always refilled in
	  * place with clear and add, so those adapters keep seeing the current rows.
	  */
	 private ArrayList<CityStationBean>	SstationList =new ArrayList<CityStationBean>();
	    private ArrayList<CityStationBean>	EstationList =new ArrayList<CityStationBean>();
	    private ArrayList<CityAreaBean>  SareaList =new ArrayList<CityAreaBean>();
	    private ArrayList<CityAreaBean>  EareaList =new ArrayList<CityAreaBean>();
	    
	/**
	 * Receives one area's stations; both the reply and the error path close the loading dialog
	 * shown by requestStations, and only a non-null reply reaches onStationsLoaded.
	 */
	ResponseCallback<InterCityBusModel.InterIntercityStation> stationCallback = new ResponseCallback(){

		@Override
		public void onResponse(Object response) {
			onStationResult((InterCityBusModel.InterIntercityStation) response);
		}

		@Override
		public void onError(String error, Exception e) {
			if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
			CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
		}

		public void onStationResult(InterCityBusModel.InterIntercityStation result) {
			if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
			if(result!=null)
            {
				onStationsLoaded(result);
			}
		}

	};

	/**
	 * Receives one city's area list. loadData leads to two calls, start city first, and
	 * onAreasLoaded tells them apart by flags rather than by the reply. Whichever reply comes
	 * first, area or line, dismisses the dialog loadData showed.
	 */
	ResponseCallback<InterCityBusModel.InterIntercityArea> areaCallback = new ResponseCallback(){

		@Override
		public void onResponse(Object response) {
			onAreaResult((InterCityBusModel.InterIntercityArea) response);
		}

		@Override
		public void onError(String error, Exception e) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();
		}

		public void onAreaResult(InterCityBusModel.InterIntercityArea result) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if(result!=null)
			{
				onAreasLoaded(result);
			}
		}

	};

	  /**
	   * Every line shown so far across all loaded pages; the item click handler in onData indexes
	   * into it.
	   */
	  private ArrayList<LineResponseModel.SearchIntercityLinesResponse.IntercityLines> LineList= new  ArrayList<LineResponseModel.SearchIntercityLinesResponse.IntercityLines>();

	  /**
	   * Copy of the latest LineList per filter combination, keyed by the city, area and station
	   * codes.
	   */
	  Map<String, ArrayList<LineResponseModel.SearchIntercityLinesResponse.IntercityLines>> ResultMap =new HashMap<String, ArrayList<LineResponseModel.SearchIntercityLinesResponse.IntercityLines>>();
	  /**
	   * Station lists already fetched, keyed "cityCode,areaId". onStationsLoaded fills it and
	   * doCheckStationCacheList reads it, so reopening an area needs no request. The entries are
	   * separate copies, so clearing SstationList or EstationList leaves them intact.
	   */
	  Map<String,ArrayList<CityStationBean>> cacheMap =new HashMap<String, ArrayList<CityStationBean>>();

  @Override
  public void onRefresh() {
	  LogUtil.info(TAG, "onRefresh begin,isOnLoading=" + this.IsOnload);
	  if (!this.IsOnload)
	  {
		  page=1;
		  IsReflash = true;
		  requestLines();
	  }
	  else
		  lv_selectResult.stopRefresh();
  }
  
  @Override
  public void onLoadMore() {
	  LogUtil.info(TAG, "onLoadMore begin,isReflashing=" + this.IsReflash);
	  if (LineList.size() < 10 || IsReflash)
		  lv_selectResult.stopLoadMore();
	  else
	  {
		  this.IsOnload = true;
		  page++;
		  requestLines();
	  }
  }

	@Override
	public void onData(InterCityBusModel.IntercityOpenTimeResponse response) {
			 if (openTimeQuery!=null)
			 {
				 openTimeQuery.removeListener(this);
			 }
	  		 if(response!=null && response.data!=null){
	  			 lastOpenDate = response.data.end_time;
	  		 }
	}

	@Override
	public void onOpenTimeError(String error) {
		 if (openTimeQuery!=null)
		 {
			 openTimeQuery.removeListener(this);
		 }
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
       this.requestWindowFeature(Window.FEATURE_NO_TITLE);
       setContentView(R.layout.searchcitybuses_activity_result);
       activity = this;
       initViews();
	}
	
	/**
	 * Offline, this shows the no-network layout. Its retry button loads data once a connection
	 * exists, and its other button opens the system wireless settings. Online, it loads at once.
	 */
	private void checkNetwork(){
		if (!NetworkUtils.isNetworkAvailable(activity)) {
        	 noNetLayout.setVisibility(View.VISIBLE);
        	 noNetLayout.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
         		@Override
         		public void onClickToRefresh(View v, NoNetLayout nonet) {
         			if (NetworkUtils.isNetworkAvailable(activity)) {
         				LogUtil.info(TAG, "load from checkNet");
         				loadData();
         				nonet.setVisibility(View.GONE);
         			}else{
         				Toast.makeText(activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
         			}
         		}

				@Override
				public void onClickToOpenNet(View v) {
					// From API 11 the public settings action is used; older releases name the
					// settings activity directly.
					if (android.os.Build.VERSION.SDK_INT > 10) {
						startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
					} else {
						Intent intent = new Intent();
						ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
						intent.setComponent(component);
						intent.setAction("android.intent.action.VIEW");
						startActivityForResult(intent, 0);
					}
				}
             });
        }else{
        	LogUtil.info(TAG, "load not from checkNet");
        	loadData();
        }
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    checkNetwork();
	}
	
	private boolean isAreaForSStationList;
	private boolean isAreaForEStationList;
	
	/**
	 * Shows the loading dialog, starts the chained area requests, restarts lines at page 1 and
	 * asks for the open time; nothing here orders their replies.
	 */
	private void loadData() {
		loadingDialog = FrameWaitDialog.getInstance(activity);
	    loadingDialog.show();
		requestAreas(m_ScityCode);
		page=1;
		requestLines();
		requestOpenTime();

		// onAreasLoaded reads this flag to treat the next area reply as the start city's; with
		// both area flags false, that reply would fall through both branches.
		isAreaForSStationList = true;
		
	}


	private NoNetLayout noNetLayout;


	private void initViews() {
		// Copies the search from the intent extras, fills the titles, wires every clickable view
		// and builds the station and time adapters; the area adapters come later, in
		// onAreasLoaded.
		Intent intent = this.getIntent();

		if (intent!=null)
		{
		   Bundle bundle = intent.getExtras();

		   // getExtras is used without a null check, so the launching screen must supply a bundle.
		   m_Scity   = bundle.getString("startCity");
		   m_ScityCode = bundle.getString("startCityID");
		   m_Sarea= bundle.getString("startArea");
		   m_SareaCode=bundle.getString("startAreaID");

		   m_Ecity=bundle.getString("endCity");
		   m_EcityCode = bundle.getString("endCityID");
		   m_Earea = bundle.getString("endArea");
		   m_EareaCode= bundle.getString("endAreaID");

		   m_Date = bundle.getString("searchDate");
		   DateTime = bundle.getString("nowDate");
		   DateDesc = bundle.getString("nowDateDesc");
		   
		   HasNext =bundle.getBoolean("hasNext");
		   // Searches start with the whole-day slot.
		   Time="-1";
		   m_SitepId = bundle.getString("startStationID");
		   mRecommandID = bundle.getString("recommendID");
		   // A missing or empty station id becomes -1, the same value used when an area's first
		   // row is chosen.
		   if (m_SitepId==null || "".equals(m_SitepId))
		   {
			   m_SitepId = "-1";
		   }
		   m_EsitepId = bundle.getString("endStationID");
		   if (m_EsitepId==null || "".equals(m_EsitepId))
		   {
			   m_EsitepId = "-1";
		   }
	    }

		noNetLayout = (NoNetLayout) findViewById(R.id.llyt_nonet);
		tv_NoTicket = (TextView) findViewById(R.id.tv_no_ticket);
		llyt_back =(LinearLayout) findViewById(R.id.back_layout);
		llyt_back.setOnClickListener(this);
		tv_titlefrom = (TextView) findViewById(R.id.title_from);
		tv_titleto = (TextView) findViewById(R.id.title_to);
		// Null areas are blanked so that the titles show the city alone rather than the city
		// followed by "null".
		if (null == this.m_Sarea) {
			this.m_Sarea = "";
		}
		if (null == this.m_Earea) {
			this.m_Earea = "";
		}

		SStr = m_Scity + this.m_Sarea;
		tv_titlefrom.setText(SStr);
		EStr = m_Ecity + this.m_Earea;
		tv_titleto.setText(EStr);
		

		tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
		tv_yesterday = (TextView) findViewById(R.id.tv_yesterday);
		tv_today=(TextView) findViewById(R.id.tv_today);
		tv_today.setText(DateDesc);
		tv_yesterday.setOnClickListener(this);
		tv_tomorrow.setOnClickListener(this);
		tv_today.setOnClickListener(this);
		
		lly_endplace = (LinearLayout) findViewById(R.id.lly_end_place);
		lly_endplace.setOnClickListener(this);
		lly_time = (LinearLayout) findViewById(R.id.lly_time_period);
		lly_time.setOnClickListener(this);
		lly_startplace = (LinearLayout)findViewById(R.id.lly_start_place);
		lly_startplace.setOnClickListener(this);
		lv_selectResult = (XListView) findViewById(R.id.lv_searchcity_lines);
		vi_black = findViewById(R.id.vi_black);
		vi_black.setOnClickListener(this);

		tv_startPlace = (TextView) findViewById(R.id.tv_start_place);
		tv_endPlace = (TextView) findViewById(R.id.tv_end_place);
		tv_time = (TextView) findViewById(R.id.tv_time_period);
		iv_startPlace = (ImageView) findViewById(R.id.start_place_icon);
		iv_endPlace = (ImageView) findViewById(R.id.icon_end_place);
		iv_time = (ImageView) findViewById(R.id.time_period_icon);
		iv_areaBack = (ImageView) findViewById(R.id.iv_area_back);
		iv_areaBack.setOnClickListener(this);
		tv_nullListDesc = (TextView) findViewById(R.id.tv_list_desc);
		lly_area = (LinearLayout) findViewById(R.id.lly_area);
	    lv_cityAreaAndSite = (ListView) findViewById(R.id.lv_condition_choose);
	    // Serves the shared drop-down list. The adapter type currently set tells whether the tap
	    // picked a station, an area or a time slot, and the flags tell start from end.
	    lv_cityAreaAndSite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.info(TAG, "onItemClick in position=" + position);
				ListAdapter adapter = lv_cityAreaAndSite.getAdapter();
				if (adapter instanceof CityStationAdapter) {
					LogUtil.info(TAG, "onItemClick in InterCityStationAdapter=" + position);

					// Station tap commits the area held in SEarIdtemp together with the station,
					// closes the panel and searches again. reloadSearch(1) also writes SStr and
					// EStr to the titles; the earlier area tap already set SStr.
					if( isSiteOpen)//出发地
					{
						LogUtil.info(TAG, "出发地选择站点");
						if (SstationList.get(position)!=null)
						{
							LogUtil.info(TAG, "出发地选择站点进入");
							startStationAdapter.setSelectedPosition(position);
							page =1;
							isSArea = false;
							m_SareaCode = SEarIdtemp;
							LogUtil.info(TAG, "466 startAreaID = SAreaIDTemp="+SEarIdtemp);


							m_SitepId=SstationList.get(position).site_id;


							collapseArrow(tv_startPlace, iv_startPlace);
							reloadSearch(1);
						}
					}
					else if  (isEiteOpen)//到达地
					{
						LogUtil.info(TAG, "到达地选择站点");
						if(EstationList.get(position)!=null)
						{
							LogUtil.info(TAG, "到达地选择站点进入");
							endStationAdapter.setSelectedPosition(position);
							page =1;
							isEArea = false;
							m_EareaCode = EEarIdtemp;


							m_EsitepId=EstationList.get(position).site_id;


							collapseArrow(tv_endPlace, iv_endPlace);
							LogUtil.info(TAG, "6");

							reloadSearch(1);
						}
					}
				}else if (adapter instanceof CityAreaAdapter) {
					LogUtil.info(TAG, "onItemClick in InterCityAreaAdapter=" + position);

					if(isSArea)
					{
						LogUtil.info(TAG, "出发地选择区域");
						startAreaAdapter.setSelectedIndex(position);
						isSiteOpen =true;

						SStr = m_Scity + SareaList.get(position).area_name;
						// Row 0 is treated as the whole city: the area code is committed, the
						// station filter returns to -1, the title shows only the city, and the
						// search reruns without offering stations.
						if( position == 0 )
						{
							LogUtil.info(TAG, "出发地选择区域全部");
							m_SareaCode=SareaList.get(position).area_id;
							LogUtil.info(TAG, "出发地选择区域全部 startAreaID="+m_SareaCode);
							m_SitepId="-1";
							collapseArrow(tv_startPlace, iv_startPlace);
							SStr = m_Scity;
							isSiteOpen=false;

								reloadSearch(1);


						}
						else
						{
							LogUtil.info(TAG, "出发地选择区域非全部");
							// Other rows only remember the area; the search waits for a station.
							// Cached stations show at once. Otherwise requestStations fetches
							// them, and onStationsLoaded, finding isSiteOpen already true, fills
							// the start list.
							SEarIdtemp=SareaList.get(position).area_id;
							LogUtil.info(TAG, "出发地选择区域全部 startAreaID SAreaIDTemp="+SEarIdtemp);
							if (!doCheckStationCacheList(m_ScityCode,SareaList.get(position).area_id,"start") )
								requestStations(SareaList.get(position).area_id);

							else {
								// 站点已缓存，直接显示出发站点列表
								isSiteOpen =true;

								iv_areaBack.setVisibility(View.VISIBLE);
								tv_nullListDesc.setVisibility(View.GONE);
								lv_cityAreaAndSite.setAdapter(startStationAdapter);
								startStationAdapter.notifyDataSetChanged();
								CalculateListHeight.reCalculateListHeight(startStationAdapter, lv_cityAreaAndSite, 6);
							}
						}


					}
					else
					{
						if(isEArea){
							LogUtil.info(TAG, "到达地选择区域");

							endAreaAdapter.setSelectedIndex(position);
							isEiteOpen =true;

							EStr = m_Ecity + EareaList.get(position).area_name;
							if( position == 0 )
							{
								LogUtil.info(TAG, "到达地选择区域全部");
								m_EareaCode = EareaList.get(position).area_id;

								m_EsitepId = "-1";
								collapseArrow(tv_endPlace, iv_endPlace);
								LogUtil.info(TAG, "8");

								EStr=m_Ecity;


								isEiteOpen=false;


								reloadSearch(1);



							}
							else
							{
								LogUtil.info(TAG, "到达地选择区域非全部");
								// Mirror of the start side: the area waits in EEarIdtemp, and a
								// cache miss fetches the stations with isEiteOpen already true.
								EEarIdtemp=EareaList.get(position).area_id;
								LogUtil.info(TAG, "EAreaIDTemp ="+EEarIdtemp);

								if (!doCheckStationCacheList(m_EcityCode,EareaList.get(position).area_id,"end") )
									requestStations(EareaList.get(position).area_id);
								else{
									// 站点已缓存，直接显示到达站点列表
									isEiteOpen =true;
									iv_areaBack.setVisibility(View.VISIBLE);
									tv_nullListDesc.setVisibility(View.GONE);
									lv_cityAreaAndSite.setAdapter(endStationAdapter);
									endStationAdapter.notifyDataSetChanged();
									CalculateListHeight.reCalculateListHeight(endStationAdapter, lv_cityAreaAndSite, 6);
								}

							}
						}
					}

				} else if (adapter instanceof TimeShiftAdapter) {
					LogUtil.info(TAG, "选择时间段");
					LogUtil.info("zzzzzzz", "onItemClick in IntercityTimeAdapter=" + position);
					// Stores the slot's time_id (row 3 gives "2") and reruns the search with mark
					// 2, which leaves the titles alone.
					timeAdapter.setClickPosition(position);
					
					isTimeOpen = false;
					collapseArrow(tv_time, iv_time);
					Time=timeList.get(position).time_id;
					LogUtil.info(TAG, "fillTimeView searchTimePeroid="+Time);
					LogUtil.info(TAG, "fillTimeView time_name="+timeList.get(position).time_name);
					
					page= 1;
					reloadSearch(2);
				}else
				{
					LogUtil.info(TAG, "oh my god onItemClick in else=" + position);
				}
				
				
			}
		});
	    
	    // Built around the lists that onStationsLoaded and doCheckStationCacheList refill.
	    startStationAdapter = new CityStationAdapter(SstationList,activity);
		endStationAdapter = new CityStationAdapter(EstationList,activity);
		initTimeShifts();
		lv_selectResult.setSelector(R.color.transparent);
		lv_selectResult.setPullLoadEnable(true);
		lv_selectResult.setXListViewListener(this);
		lineAdapter = new SearchCityBusesResultAdapter(this);
		
		lv_selectResult.setAdapter(lineAdapter);
		// lastOpenDate is still empty here, so the next-day button starts enabled unless m_Date is
		// empty.
		updateDateButtons();
	}

	/**
	 * Closes the drop-down and its dim overlay, shows the loading dialog and searches from page 1.
	 * Mark 1 also copies SStr and EStr into the titles; any other mark keeps them.
	 */
	private void reloadSearch(int  mark){
		lly_area.setVisibility(View.GONE);
		
		vi_black.setVisibility(View.GONE);
		
		loadingDialog = FrameWaitDialog.getInstance(activity);
	    loadingDialog.show();
		if (1==mark)
			setTitles(SStr, EStr);
		page=1;
		requestLines();
	}
	
	
	/**
	 * Compared with m_Date by exact string equality; filled by the open-time reply.
	 */
	private String lastOpenDate = "";
	
	/**
	 * Fills timeList with the whole-day entry (id -1) followed by six three-hour slots with ids 0
	 * to 5, then preselects row 0. It appends, so a second call would duplicate the rows.
	 */
	private void initTimeShifts() {
		LogUtil.info(TAG, "initIntercityTime begin timeList="+timeList.size());
		IntercityTimeShift[] timeArray=new IntercityTimeShift[]{
				new IntercityTimeShift("全天","-1"),
				new IntercityTimeShift("00:00-09:00","0"),
				new IntercityTimeShift("09:00-12:00","1"),
				new IntercityTimeShift("12:00-15:00","2"),
				new IntercityTimeShift("15:00-18:00","3"),
				new IntercityTimeShift("18:00-21:00","4"),
				new IntercityTimeShift("21:00-24:00","5")
		};

        for(int i=0;i<timeArray.length;i++){
            timeList.add(timeArray[i]);
        }
		
		timeAdapter = new TimeShiftAdapter(activity);
		timeAdapter.setData(timeList);
		timeAdapter.setClickPosition(0);
		
		LogUtil.info(TAG, "initIntercityTime complete timeList="+timeList.size());
	}

	/**
	 * Disables the previous-day button when m_Date equals DateTime and the next-day button when
	 * m_Date equals lastOpenDate, greying each one. It then rebuilds the centre label through
	 * ChangeDate.
	 */
	private void updateDateButtons() {
		if (m_Date.equals(DateTime)) {
			tv_yesterday.setTextColor(getResources().getColor(R.color.grayOrder));
			tv_yesterday.setClickable(false);
		} else {
			tv_yesterday.setTextColor(getResources().getColor(R.color.black_date));
			tv_yesterday.setClickable(true);
		}

		if (m_Date.equals(lastOpenDate)) {
			tv_tomorrow.setTextColor(getResources().getColor(R.color.grayOrder));
			tv_tomorrow.setClickable(false);
		} else {
			tv_tomorrow.setTextColor(getResources().getColor(R.color.black_date));
			tv_tomorrow.setClickable(true);
		}
		DateDesc=ChangeDate(m_Date);
		tv_today.setText(DateDesc);
	}

    /**
     * The loading dialog shown here is closed by stationCallback on both reply and error.
     */
    private void requestStations(String area_id)
    {
		loadingDialog = FrameWaitDialog.getInstance(this);
		loadingDialog.show();
        ApiRequests.getBusSites(stationCallback, area_id);
    }
	
    /**
     * A non-empty reply fills the start or end list, chosen by which site flag is set. A copy is
     * cached under the city code plus the pending area id, and the list is shown with the back
     * arrow. An empty reply means the area has no stations: it is committed with station -1, the
     * panel closes and lines are searched at once. Both area flags are cleared either way.
     */
    private void onStationsLoaded(InterCityBusModel.InterIntercityStation result)
    {
		ArrayList<InterCityBusModel.InterIntercityStation.AreaStation> datalist=result.data;
		   if (datalist.size()>0) {
               if(isSiteOpen)//出发地
               {
                   SstationList.clear();
                   for (int i=0;i<datalist.size();i++)
                   {
                       CityStationBean cityBean = new CityStationBean(datalist.get(i).site_name, datalist.get(i).site_id );
                       SstationList.add(cityBean);
                   }
                   // Same "cityCode,areaId" form that doCheckStationCacheList builds; city 10 with
                   // area 3 gives "10,3".
                   String key = new StringBuffer().append(m_ScityCode).append(",").append(SEarIdtemp).toString();
                   LogUtil.info(TAG, "onResponseICstationData isStartStation key=" + key);
                   ArrayList<CityStationBean> temp = new ArrayList<CityStationBean>();
                   temp.addAll(SstationList);

                   cacheMap.put(key, temp);
                   iv_areaBack.setVisibility(View.VISIBLE);
                   tv_nullListDesc.setVisibility(View.GONE);
                   lv_cityAreaAndSite.setAdapter(startStationAdapter);
                   startStationAdapter.setStations(SstationList);
                   CalculateListHeight.reCalculateListHeight(startStationAdapter, lv_cityAreaAndSite, 6);
                   isSiteOpen = true;

                   expandArrow(tv_startPlace, iv_startPlace);

               }
               else if(isEiteOpen)//到达地
               {
                   EstationList.clear();
                   for (int i=0;i<datalist.size();i++)
                   {
                       CityStationBean cityBean = new CityStationBean(datalist.get(i).site_name, datalist.get(i).site_id);
                       EstationList.add(cityBean);
                   }
                   String key = new StringBuffer().append(m_EcityCode).append(",").append(EEarIdtemp).toString();
                   LogUtil.info(TAG, "onResponseICstationData isEndStation key=" + key);
                   ArrayList<CityStationBean> temp = new ArrayList<CityStationBean>();
                   temp.addAll(EstationList);

                   cacheMap.put(key, temp);
                   iv_areaBack.setVisibility(View.VISIBLE);
                   tv_nullListDesc.setVisibility(View.GONE);
                   lv_cityAreaAndSite.setAdapter(endStationAdapter);
                   endStationAdapter.setStations(EstationList);
                   CalculateListHeight.reCalculateListHeight(endStationAdapter, lv_cityAreaAndSite, 6);
                   isEiteOpen = true;

                   expandArrow(tv_endPlace, iv_endPlace);
               }
           }
		   else {
               // Only the side whose area list was open commits its pending area; the other side's
               // filters stay as they were.
               if (isSArea)
               {

                   LogUtil.info(TAG, "no result SAreaIDTemp = "+SEarIdtemp);
                   m_SareaCode = SEarIdtemp;
                   m_SitepId = "-1";


                   collapseArrow(tv_startPlace, iv_startPlace);
               }
               else if (isEArea)
               {

                   LogUtil.info(TAG, "no result EAreaIDTemp = "+EEarIdtemp);
                   m_EareaCode = EEarIdtemp;
                   m_EsitepId = "-1";

                   collapseArrow(tv_endPlace, iv_endPlace);
                   LogUtil.info(TAG, "1");
               }
               lly_area.setVisibility(View.GONE);
               vi_black.setVisibility(View.GONE);
               page=1;
               requestLines();
               // SStr or EStr already holds the city plus the chosen area name from the area tap.
               setTitles(SStr, EStr);
		   }
		   isSArea = false;
           isEArea = false;
    }

    private void requestAreas(String city_id)
    {
        ApiRequests.getAreaList(areaCallback, city_id);
    }

    /**
     * The first reply (start city) records in MyApplication the row whose area_id equals
     * m_SareaCode, keeps the list in SareaList and requests the end city's areas. The second reply
     * does the same for the end city and then builds both area adapters with their recorded rows
     * selected. If no row matches, the stored index keeps its previous value. With neither flag
     * set, the reply is dropped.
     */
    private void onAreasLoaded(InterCityBusModel.InterIntercityArea result)
    {
        ArrayList<CityAreaBean> temps= new ArrayList<CityAreaBean>();
		temps.addAll(result.data);
        if (isAreaForSStationList)
        {
			LogUtil.info(TAG, "zzzz isCheckStartHis begin");
            for(int i=0;i<temps.size();i++)
            {
                if (m_SareaCode.equals(temps.get(i).area_id))
                {
                    MyApplication.getInstance().setSelectedCityIndex(i);
                    break;
                }
            }

            isAreaForSStationList = false;
            SareaList.clear();
            SareaList.addAll(temps);
            MyApplication.getInstance().setHotCityList(temps);
            isAreaForEStationList = true;
            requestAreas(m_EcityCode);
        }
        else if(isAreaForEStationList)
        {
			LogUtil.info(TAG, "zzzz isCheckEndHis begin");
            for(int i=0;i<temps.size();i++)
            {
                if (m_EareaCode.equals(temps.get(i).area_id))
                {
                    MyApplication.getInstance().setSelectedLineIndex(i);
                    break;
                }
            }

            isAreaForEStationList = false;
            EareaList.clear();
            EareaList.addAll(temps);
            MyApplication.getInstance().setHistoryCityList(temps);
            startAreaAdapter =new CityAreaAdapter(SareaList, activity,-1);//初始化area

            startAreaAdapter.setSelectedIndex(MyApplication.getInstance().getSelectedCityIndex());
            endAreaAdapter = new CityAreaAdapter(EareaList,activity,-1);
            endAreaAdapter.setSelectedIndex(MyApplication.getInstance().getSelectedLineIndex());
        }
    }

	@Override
	protected void onDestroy() {
		// Dismissed before the window goes away, since a dialog still showing when its activity is
		// destroyed leaks its window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		// Tapping the dim overlay closes whichever drop-down is open and resets all five panel
		// flags.
		case R.id.vi_black:
			lly_area.setVisibility(View.GONE);

			isSArea = false;
			isEArea = false;
			isTimeOpen = false;
			
			collapseArrow(tv_endPlace, iv_endPlace);
			LogUtil.info(TAG, "4");

			collapseArrow(tv_startPlace, iv_startPlace);
			collapseArrow(tv_time, iv_time);

			isSiteOpen = false;
			isEiteOpen = false;
			
			vi_black.setVisibility(View.GONE);
			break;
		// Steps m_Date back one day, refreshes the buttons and label, and searches page 1 with the
		// current filters; the button stops responding once m_Date equals DateTime.
		case R.id.tv_yesterday:
			ChangeOneDay(m_Date,-1);
			updateDateButtons();
			page= 1;
			loadingDialog = FrameWaitDialog.getInstance(activity);
		    loadingDialog.show();
			requestLines();
			break;
		// Opens the calendar at the current search date; the pick comes back through
		// onActivityResult under REQUEST_CODE_DATE.
		case R.id.tv_today:
			Intent intent = new Intent(this, InterCityCalendarChooseActivity.class);
			intent.putExtra("date", m_Date);
			startActivityForResult(intent, REQUEST_CODE_DATE);
			
			break;
		case R.id.tv_tomorrow:
			ChangeOneDay(m_Date,1);
			updateDateButtons();
			page= 1;
			loadingDialog = FrameWaitDialog.getInstance(activity);
		    loadingDialog.show();
			requestLines();
			break;
		// Returns from a station list to that side's area list. The area flag turns true while the
		// site flag stays set, so a later row-0 tap clears the site flag and a station tap still
		// resolves to the right side.
		case R.id.iv_area_back:
			LogUtil.info(TAG, "onclick iv_area_back");
			LogUtil.info(TAG, "onclick iv_area_back isSStationOpen="+isSiteOpen);
			LogUtil.info(TAG, "onclick iv_area_back isEStationOpen="+isEiteOpen);
			LogUtil.info(TAG, "onclick iv_area_back startAreaList size="+SareaList.size());
			LogUtil.info(TAG, "onclick iv_area_back endAreaList size="+EareaList.size());
			if(isSiteOpen)
			{
				isSArea = true;
				startAreaAdapter.setAreas(SareaList);
				lv_cityAreaAndSite.setAdapter(startAreaAdapter);
				startAreaAdapter.notifyDataSetChanged();
				CalculateListHeight.reCalculateListHeight(startAreaAdapter, lv_cityAreaAndSite, 6);
			}
			else if(isEiteOpen)
			{
				isEArea = true;
				endAreaAdapter.setAreas(EareaList);
				lv_cityAreaAndSite.setAdapter(endAreaAdapter);
				endAreaAdapter.notifyDataSetChanged();
				CalculateListHeight.reCalculateListHeight(endAreaAdapter, lv_cityAreaAndSite, 6);
			}
			iv_areaBack.setVisibility(View.GONE);
			tv_nullListDesc.setVisibility(View.VISIBLE);
			break;
		case R.id.lly_start_place:
			fillSAreaView();
			break;
		case R.id.lly_end_place:
			fillEAreaView();
			break;
		case R.id.lly_time_period:
			fillTimeView();
			break;
		default:
			break;
		}
	}

	/*******
	 * 根据传入的日期获取相应的日期描述
	 * 
	 * @param date
	 *            日期，格式为yyyy-MM-dd
	 * @return 中文日期描述，格式如 05月12日 今天 周二
	 */
	private String ChangeDate(String date) {
		String s = getWeekOfDate(date);
		String[] timeList= date.split("-");
		s=timeList[1]+"月"+timeList[2]+"日"+" "+s;
		return s;
	}


	/**
	 * Whole days between sDate and DateTime come from the millisecond difference divided by
	 * 86,400,000. A result of 0, 1 or 2 puts the today, tomorrow or day-after label before the
	 * weekday; any other value gives the weekday alone. DAY_OF_WEEK runs from 1 (Sunday) to 7,
	 * hence the minus one into weekOfDays. A parse failure returns an empty string.
	 */
	public String getWeekOfDate(String sDate) {
		String[] weekOfDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };  
	    Calendar calendar = Calendar.getInstance();
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
	    try {
			Date newtime = format.parse(sDate);
			Date nowDate = format.parse(this.DateTime);
			LogUtil.info(TAG, "getDate newtime ="+sDate);
			LogUtil.info(TAG, "getDate nowDate ="+this.DateTime);
			long days = (newtime.getTime() - nowDate.getTime()) / (1000 * 60 * 60 * 24);
			 LogUtil.info(TAG, "getDate days ="+days);
			calendar.setTime(newtime);
			String weekString = "";
			if (0 == days) {
				weekString = "今天 " + weekOfDays[calendar.get(Calendar.DAY_OF_WEEK) - 1] ;
			} else if ((1 == days)) {
				weekString = "明天 " + weekOfDays[calendar.get(Calendar.DAY_OF_WEEK) - 1] ;
			} else if ((2 == days)) {
				weekString = "后天 " + weekOfDays[calendar.get(Calendar.DAY_OF_WEEK) - 1] ;
			}else
				weekString = weekOfDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
				
			return weekString;
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}   
	   
	}
	
	/**
	 * Request code for the calendar screen, matched in onActivityResult.
	 */
	private static final int REQUEST_CODE_DATE = 1;

	/**
	 * Handle activity results.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_DATE:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					if(data!=null){
						String search_date=data.getStringExtra("inter_city_date");
						String search_date_desc = data.getStringExtra("inter_city_date_desc");
						m_Date=search_date;
						DateDesc=search_date_desc;
						if("1".equals(data.getStringExtra("inter_city_date_tag"))){
							HasNext = true;
							updateDateButtons();
						}else{
							HasNext =false;
						}
						LogUtil.info("zzzzz", "search_date="+m_Date);
						LogUtil.info("zzzzz", "search_date_desc="+DateDesc);
						if(DateDesc!=null){
							tv_today.setText(DateDesc);
						}
						loadingDialog = FrameWaitDialog.getInstance(activity);
					    loadingDialog.show();
						page= 1;
						requestLines();
					}
			}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Three-way toggle for the start-place tab. With the area list open it closes; with nothing
	 * open it shows the start areas and closes the other tabs; with the start station list open it
	 * closes. With both start flags set, no case matches and the tap does nothing.
	 * startAreaAdapter stays null until both area replies arrive, so the list can open empty.
	 */
	private void fillSAreaView() {
		LogUtil.info(TAG, "fillSAreaView begin isSAreaOpen="+isSArea+" isSStationOpen="+isSiteOpen);
		if (isSArea && !isSiteOpen){
			lly_area.setVisibility(View.GONE);
			vi_black.setVisibility(View.GONE);
			isSArea = false;
			isSiteOpen = false;
			isEArea = false;
			isEiteOpen = false;
			isTimeOpen = false;
			collapseArrow(tv_startPlace, iv_startPlace);
			LogUtil.info(TAG, "3");
		}else if(!isSArea && !isSiteOpen){
			lly_area.setVisibility(View.VISIBLE);
			vi_black.setVisibility(View.VISIBLE);
			iv_areaBack.setVisibility(View.GONE);
			tv_nullListDesc.setVisibility(View.VISIBLE);
			
			isSArea = true;
			isSiteOpen = false;
			isEArea = false;
			isEiteOpen = false;
			isTimeOpen = false;
			
			expandArrow(tv_startPlace, iv_startPlace);
			collapseArrow(tv_endPlace, iv_endPlace);
			LogUtil.info(TAG, "9");
			collapseArrow(tv_time, iv_time);

			LogUtil.info(TAG, "xxxxxxx startAreaList="+ SareaList.size());
			lv_cityAreaAndSite.setAdapter(startAreaAdapter);
			if (startAreaAdapter != null) {
				startAreaAdapter.notifyDataSetChanged();
				CalculateListHeight.reCalculateListHeight(startAreaAdapter, lv_cityAreaAndSite, 6);
			}
		}else if(!isSArea && isSiteOpen){
			lly_area.setVisibility(View.GONE);
			vi_black.setVisibility(View.GONE);
			isSiteOpen = false;
			
			isSArea = false;
			isEArea = false;
			isEiteOpen = false;
			isTimeOpen = false;
			collapseArrow(tv_startPlace, iv_startPlace);
		}
	}
	
	/**
	 * Same three-way toggle for the end-place tab, resetting every flag whenever it closes.
	 */
	private void fillEAreaView() {
		LogUtil.info(TAG, "fillEAreaView begin");
		if(isEArea && !isEiteOpen){
			LogUtil.info(TAG, "isEAreaOpen && !isEStationOpen");
			lly_area.setVisibility(View.GONE);
			vi_black.setVisibility(View.GONE);
			isEArea = false;
			isEiteOpen = false;
			isSArea = false;
			isSiteOpen = false;
			isTimeOpen = false;
			collapseArrow(tv_endPlace, iv_endPlace);
			LogUtil.info(TAG, "5");
		}else if(!isEArea && !isEiteOpen){
			LogUtil.info(TAG, "!isEAreaOpen && !isEStationOpen");
			lly_area.setVisibility(View.VISIBLE);
			vi_black.setVisibility(View.VISIBLE);
			iv_areaBack.setVisibility(View.GONE);
			tv_nullListDesc.setVisibility(View.VISIBLE);
			isEArea = true;
			isEiteOpen = false;
			isSArea = false;
			isSiteOpen = false;
			isTimeOpen = false;
			
			expandArrow(tv_endPlace, iv_endPlace);
			collapseArrow(tv_startPlace, iv_startPlace);
			collapseArrow(tv_time, iv_time);
			LogUtil.info(TAG, "zzzz endAreaList="+ EareaList.size());
			lv_cityAreaAndSite.setAdapter(endAreaAdapter);
			if (endAreaAdapter != null) {
				endAreaAdapter.notifyDataSetChanged();
				CalculateListHeight.reCalculateListHeight(endAreaAdapter, lv_cityAreaAndSite, 6);
			}
		}else if(!isEArea && isEiteOpen){
			LogUtil.info(TAG, "!isEAreaOpen && isEStationOpen");
			lly_area.setVisibility(View.GONE);
			vi_black.setVisibility(View.GONE);
			
			isEArea = false;
			isEiteOpen = false;
			isSArea = false;
			isSiteOpen = false;
			isTimeOpen = false;
			collapseArrow(tv_endPlace, iv_endPlace);
			LogUtil.info(TAG, "7");
		}
	}
	
	/**
	 * Opening clears the area flags but not the site flags; onItemClick still routes correctly
	 * because it checks for TimeShiftAdapter by type.
	 */
	private void fillTimeView() {
		LogUtil.info(TAG, "fillTimeView begin");
		if (isTimeOpen) 
		{
			lly_area.setVisibility(View.GONE);
			vi_black.setVisibility(View.GONE);
			isTimeOpen = false;
			collapseArrow(tv_time, iv_time);
		}else {
			lly_area.setVisibility(View.VISIBLE);
			tv_nullListDesc.setVisibility(View.GONE);
			iv_areaBack.setVisibility(View.GONE);
			vi_black.setVisibility(View.VISIBLE);
			isTimeOpen = true;
			isSArea = false;
			isEArea = false;
			expandArrow(tv_time, iv_time);
			collapseArrow(tv_startPlace, iv_startPlace);
			collapseArrow(tv_endPlace, iv_endPlace);
			LogUtil.info(TAG, "10");
			LogUtil.info(TAG, "fillTimeView timeList ="+timeList.size());
			timeAdapter.setData(timeList);
			lv_cityAreaAndSite.setAdapter(timeAdapter);
			CalculateListHeight.reCalculateListHeight(timeAdapter, lv_cityAreaAndSite, 6);
		}
	}
	

	/**
	 * Looks up "CityCode,areaID" in cacheMap. On a hit, the cached stations are copied into the
	 * list named by areastyle ("start" or "end") and true is returned; on a miss, the lists are
	 * untouched and false is returned. Any other areastyle returns true on a hit without filling
	 * either list.
	 */
	private boolean doCheckStationCacheList(String CityCode,String areaID,String areastyle) {
		boolean bl=false;
		LogUtil.info(TAG, "doCheckStationCacheList begin");
		String mKey = new StringBuffer().append(CityCode).append(",").append(areaID).toString();
		LogUtil.info(TAG, "doCheckStationCacheList mKey ="+mKey);
		if (cacheMap.containsKey(mKey))
		{
			ArrayList<CityStationBean> temps= new ArrayList<CityStationBean>();
			LogUtil.info(TAG, "doCheckStationCacheList cacheMap.get(mKey)="+cacheMap.get(mKey));
			temps.addAll(cacheMap.get(mKey));
			if ("start".equals(areastyle))
			{
				SstationList.clear();
				SstationList.addAll(temps);
			}
			else if("end".equals(areastyle))
			{
				EstationList.clear();
				EstationList.addAll(temps);
			}
			bl=true;
			LogUtil.info(TAG, "doCheckStationCacheList true");
		}
		else
		{
			bl=false;
			LogUtil.info(TAG, "doCheckStationCacheList false");
		}
		return bl;
	}

	/**
	 * Marks a tab as closed with the plain text colour and the folded icon.
	 */
	private void collapseArrow(TextView tv, ImageView iv){
		tv.setTextColor(getResources().getColor(R.color.blackOrder));
		iv.setImageResource(R.drawable.intercity_res_pakup);
	}
	
	/**
	 * Marks a tab as open with the highlight colour and the unfolded icon.
	 */
	private void expandArrow(TextView tv, ImageView iv){
		tv.setTextColor(getResources().getColor(R.color.redOrder));
		iv.setImageResource(R.drawable.intercity_res_unfold);
	}

	/*******
	 * 将搜索日期设为指定日期n天前或n天后的日期
	 * 
	 * @param date
	 *            日期，格式为yyyy-MM-dd
	 * @param n
	 *            n为负表示n天前，为正表示n天后
	 */
	public void ChangeOneDay(String date, int n) {
		LogUtil.info(TAG, "changeOneDay begin day=" + m_Date);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		try {
			Date newtime = format.parse(date);
			int day = n;
			long times = day * 24 * 60 * 60 * 1000;
			m_Date = format.format(new Date(newtime.getTime() + times));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		LogUtil.info(TAG, "changeOneDay complete day=" + m_Date);
	}
    /*************线路请求及解析***************/

	private void requestLines() {
		request=IntercityLineSearch.getInstance(activity);
		request.addListener(this);

		request.requestSearch(m_ScityCode,m_SareaCode,m_SitepId,m_EcityCode,m_EareaCode,m_EsitepId,m_Date,Time,page,mRecommandID);
	}



	/**
	 * Asks the shared manager for the bookable range between the two cities; answered in
	 * onData(IntercityOpenTimeResponse) or onOpenTimeError.
	 */
	private void requestOpenTime(){
			openTimeQuery = InterCityOpenTimeManager.getInstance( activity);
			openTimeQuery.addListener( this);
			openTimeQuery.requestOpenTime(this.m_ScityCode, this.m_EcityCode);
		}
	 
	@Override
	public void onData(LineResponseModel.SearchIntercityLinesResponse response) {

		if (request!=null)
		{
			request.removeListener(this);
		}
		if(loadingDialog!=null)	{
			loadingDialog.dismiss();
		}
		

		if (lv_selectResult!=null)
		{
			lv_selectResult.stopLoadMore();
			lv_selectResult.stopRefresh();

		}
		if(response==null){
			tv_NoTicket.setVisibility(View.VISIBLE);
		}else
		{
			if (response.data != null){
				if (this.page == 1)
				{
					LineList.clear();
				}
				LineList.addAll(response.data);
				// The "no more" toast shows only when the combined list is empty during a
				// load-more.
				if(LineList.size()==0&&IsOnload)
				{
					Toast.makeText(this.activity,"没有更多了喔",Toast.LENGTH_SHORT).show();
				}
				if (LineList.size()>0)
				{
					lv_selectResult.setVisibility(View.VISIBLE);
					tv_NoTicket.setVisibility(View.GONE);
					String resultKey = new StringBuffer().append(m_ScityCode).append(",").append(m_SareaCode).append(",").append(m_SitepId).append(m_EcityCode).append(",").append(m_EareaCode).append(",").append(m_EsitepId).toString();
					ArrayList<LineResponseModel.SearchIntercityLinesResponse.IntercityLines> tempLineList2 = new ArrayList<LineResponseModel.SearchIntercityLinesResponse.IntercityLines>();
					tempLineList2.addAll(LineList);
					ResultMap.put(resultKey, tempLineList2);
					lineAdapter = new SearchCityBusesResultAdapter(this.activity);
					// Captured before the new adapter resets the scroll, then restored when
					// loading more so that the list does not jump back to the top.
					int position=lv_selectResult.getFirstVisiblePosition();
					lv_selectResult.setAdapter(lineAdapter);
					lineAdapter.setData(LineList);

					if (IsOnload)
					{
						lv_selectResult.setSelection(position);
					}


					lv_selectResult.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Row positions run one ahead of LineList indexes, so row 1 opens
							// LineList entry 0.
							LineResponseModel.SearchIntercityLinesResponse.IntercityLines tempLine = LineList.get(position - 1);
							LogUtil.info(TAG, "onItemClick tempLine.params.toString()=" + tempLine.params.toString());
							LogUtil.info(TAG, "onItemClick tempLine.line_id=" + tempLine.line_id);
							LogUtil.info(TAG, "onItemClick tempLine.line_type=" + tempLine.line_type);
							LogUtil.info(TAG, "onItemClick startCityID=" + m_ScityCode);
							LogUtil.info(TAG, "onItemClick endCityID=" + m_EcityCode);
							LogUtil.info(TAG, "onItemClick startStationID=" + m_SitepId);
							LogUtil.info(TAG, "onItemClick endStationID=" + m_EsitepId);
							LogUtil.info(TAG, "onItemClick searchDate=" + m_Date);


							Gson gson = new Gson();
							// Only lines whose is_able_buy is "1" open the purchase screen; the
							// params object travels as JSON text built by Gson.
							if (tempLine != null && "1".equals(tempLine.is_able_buy)) {
								Intent intent = new Intent(activity, InterCityBuyDetailOfSocialRouteActivity.class);
								intent.putExtra("line_id", tempLine.line_id);
								intent.putExtra("line_type", tempLine.line_type);
								intent.putExtra("from_city_id", m_ScityCode);
								intent.putExtra("to_city_id", m_EcityCode);
								intent.putExtra("start_site_id", m_SitepId);
								intent.putExtra("end_site_id", m_EsitepId);
								intent.putExtra("date", m_Date);
								intent.putExtra("params", gson.toJson(tempLine.params));
								startActivity(intent);
							}
						}
					});
				}
				else
				{
					lv_selectResult.setVisibility(View.GONE);
					tv_NoTicket.setVisibility(View.VISIBLE);
				}
			}else{
				lv_selectResult.setVisibility(View.GONE);
				tv_NoTicket.setVisibility(View.VISIBLE);
			}
			IsOnload=false;
			IsReflash =false;
		}

	}


	@Override
	public void onSearchError(String error) {
		if (request!=null)
		{
			request.removeListener(this);
		}
		if(loadingDialog!=null)	{
			loadingDialog.dismiss();
		}


		lv_selectResult.stopLoadMore();
		lv_selectResult.stopRefresh();
		IsOnload=false;
		IsReflash =false;

		lv_selectResult.setVisibility(View.GONE);
		tv_NoTicket.setVisibility(View.VISIBLE);
		CustomToast2.makeText(activity, error, Toast.LENGTH_SHORT).show();

	}
	/**
	 * Turns FLAG_DIM_BEHIND off only at exactly 1.0 and on for any other alpha.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		if (alpha == 1.0f) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}


    /**
     * Finishes this screen on any broadcast it receives, whatever the intent holds.
     */
    private class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			InterCitySearchResultActivity.this.finish();
		}
	}
	
	private void setTitles(String mstr1, String mstr2) {
		tv_titlefrom.setText(mstr1);
		tv_titleto.setText(mstr2);
	}

}
