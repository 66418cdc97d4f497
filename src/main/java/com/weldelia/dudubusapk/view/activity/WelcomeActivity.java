/*
 * Entry screen that offers register, login, "look around" and back buttons, and loads the app's
 * preferences file into prefs. onCreate sets up the window and layout, then bindViews wires each
 * button to its own listener class.
 */
package com.weldelia.dudubusapk.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;

/**
 * 登录/注册引导页：提供注册、登录、随便看看及返回入口。
 */
public class WelcomeActivity extends LtbBaseActivity {
    SharedPreferences prefs; //存放配置数据
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        prefs = this.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);

        setContentView(R.layout.login_register);
        bindViews();
    }

    private void bindViews() {

        TextView text = (TextView) findViewById(R.id.title);
        text.setText(R.string.welcome);

        Button register = (Button) findViewById(R.id.register);
        Button login = (Button) findViewById(R.id.login);
        Button lookAround = (Button) findViewById(R.id.look_around);
        LinearLayout backLayout = (LinearLayout) this.findViewById(R.id.back_layout);

        // Each listener is given this activity, and the buttons are wired only after
        // setContentView, since findViewById depends on the inflated layout.
        register.setOnClickListener(new RegisterClickListener(this));
        login.setOnClickListener(new LoginClickListener(this));
        backLayout.setOnClickListener(new WelcomeBackListener(this));
        lookAround.setOnClickListener(new LookAroundClickListener(this));
    }
}
