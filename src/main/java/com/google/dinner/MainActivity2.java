package com.google.dinner;

import android.view.View;

import com.google.dinner.base.BaseActivity;

/**
 * The notification-access guide shown over the system settings; a tap closes it.
 */
public class MainActivity2 extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
