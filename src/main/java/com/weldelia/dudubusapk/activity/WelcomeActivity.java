/*
 * Welcome screen with login, registration, guest entry and a back area; each of the four clickable
 * views gets its own listener object built with this activity. onCreate opens the app's shared
 * preferences into a field before setting the layout and wiring the views.
 */
package com.weldelia.dudubusapk.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.R;

/**欢迎界面*/
public class WelcomeActivity  extends LtbBaseActivity{

    /**
     * Opened in onCreate under the same preferences name the charge and profile screens read their
     * token from.
     */
    SharedPreferences preferences;
    
    private void initViews(){
       TextView titleTxt=(TextView)findViewById(R.id.title_center);
       titleTxt.setText(R.string.welcome_title);
       Button login=(Button)findViewById(R.id.button1);
       Button register=(Button)findViewById(R.id.button2);
       Button toGuest=(Button)findViewById(R.id.btn_to_guest);
       LinearLayout   backLayout=(LinearLayout)findViewById(R.id.back_layout);

       // Each listener receives this activity so it can act on it, for example to start another
       // screen.
       login.setOnClickListener(new WelcomeLoginListener(this));
       register.setOnClickListener(new WelcomeRegisterListener(this));
       backLayout.setOnClickListener(new WelcomeBackgroundListener(this));
       toGuest.setOnClickListener(new WelcomeGuestListener(this));
    } 

    @Override
    protected void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      // Requested before setContentView, as Android requires for window features.
      requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏 
      preferences=getSharedPreferences("com.weldelia.dodobusapk", MODE_PRIVATE);  
      setContentView(R.layout.welcome_activity);
      initViews();

    }

}
