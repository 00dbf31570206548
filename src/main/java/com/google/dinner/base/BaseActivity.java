package com.google.dinner.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.AdLoadListener;
import com.google.InterstitialAd;
import com.google.android.AdManager;
import com.google.dinner.data.SpManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Sets the layout from initLayoutId, then calls initView, and hands permission results to
 * EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied.
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    public abstract int initLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayoutId());
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * Records that an apply waits on permissions; CallerShowDetailActivity.onResume reads and
     * clears the flag.
     */
    public void initPermissions() {
        SpManager.setHasPermission(true);
    }

    /**
     * Asks for the back-home interstitial and shows it when one loads.
     */
    public void showBackHome() {
        AdManager.loadAd(600005, this, 1, new AdLoadListener() {
            @Override
            public void onLoaded(InterstitialAd ad) {
                if (null != ad && !ad.isRelease())
                    ad.show();
            }
        });
    }
}
