package com.google.dinner;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.dinner.base.BaseActivity;
import com.google.dinner.fragment.HotFragment;
import com.google.dinner.fragment.LaunchFragment;
import com.google.dinner.fragment.RatingDialogManager;

/**
 * The theme list, with LaunchFragment laid over it until the splash flow removes it.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int initLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_about).setOnClickListener(this);
        findViewById(R.id.tv_rate).setOnClickListener(this);
        // Restored fragments come back on their own after a recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new HotFragment())
                    .add(R.id.fl_launch, new LaunchFragment())
                    .commit();
        }
    }

    public void removeLaunchFragment() {
        Fragment launch = getSupportFragmentManager().findFragmentById(R.id.fl_launch);
        if (launch != null) {
            getSupportFragmentManager().beginTransaction().remove(launch).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_rate:
                RatingDialogManager.getInstance().showRatingDialog(this);
                break;
        }
    }
}
