/*
 * Lists the user's charter orders. onCreate sets up the list and title, reads userID and token
 * from shared preferences and creates an OrderListHandler. loadOrders then starts
 * LoadOrdersRunnable on a worker thread. The list view, adapter, orders, handler and credentials
 * are package-private fields, so other classes in the package can reach them.
 */
package com.weldelia.dodobusapk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.adapter.OrderAdapter;
import com.weldelia.json.ScheduleOrder;

import java.util.List;

public class ScheduleBusListActivity extends LtbBaseActivity {

    ListView listView;
    OrderAdapter orderAdapter;

	private LinearLayout backLayout;
    private TextView titleText;
    private LogoutReceiver8 logoutReceiver = new LogoutReceiver8(this);
    String userId = "";
    Handler handler;
    String token;
    private Toast toast;
    
    private Handler createHandler(){
    	return new OrderListHandler(this);
    }
    
    /**
     * Reuses one Toast, so a new message replaces the text of the current one instead of queuing
     * another.
     */
    final void showToast(String msg){
        if(toast == null){
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
        }
        toast.show();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_book_ticket_layout);
        listView = (ListView) findViewById(R.id.lv_my_orders);
        titleText = (TextView)findViewById(R.id.common_title_tv);
        titleText.setText(R.string.title_my_charters);
		backLayout = (LinearLayout) findViewById(R.id.common_back_layout);
		backLayout.setOnClickListener(new ListBackClickListener(this));
        SharedPreferences settings = getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);
        if(settings != null){
            // Both values default to the empty string when their keys are missing.
            userId = settings.getString("userID", "");
            token = settings.getString("token", "");
        }

        // Set before loadOrders, so the field is already assigned when the worker thread starts.
        handler = createHandler();
        loadOrders();
	}
	
    
	private void loadOrders(){	    
        new Thread(new LoadOrdersRunnable(this)).start();
	}
	

    List<ScheduleOrder> orders = null;
    
}
