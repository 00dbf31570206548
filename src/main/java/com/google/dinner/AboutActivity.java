package com.google.dinner;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.AdManager;
import com.google.android.AppInitHelper;
import com.google.dinner.base.BaseActivity;
import com.google.dinner.data.CommonParmas;
import com.google.dinner.utils.DesEncyUtils;
import com.google.dinner.utils.DesStringUtils;
import com.google.dinner.utils.XmlStringUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    public TextView aboutUsVersion;

    /**
     * Returns an empty string when the package lookup fails, leaving only the label prefix on
     * screen.
     */
    public String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_INSTRUMENTATION);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    @Override
    public void initView() {
        aboutUsVersion = findViewById(R.id.about_us_version);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(XmlStringUtils.getString(R.string.text_about));
        TextView tvTermOfUse = findViewById(R.id.tv_term_of_use);
        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        tvTermOfUse.setText(XmlStringUtils.getString(R.string.terms_of_use));
        tvPrivacyPolicy.setText(XmlStringUtils.getString(R.string.privacy_policy));
        // The prefix that the version is appended to below, so it must be set first.
        aboutUsVersion.setText(XmlStringUtils.getString(R.string.aboutversion));
        findViewById(R.id.icon).setOnClickListener(this);
        findViewById(R.id.tv_term_of_use).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.about_us_version).setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);

        // Appends to whatever the label holds, so running initView again would repeat the version.
        String versionName = this.getVersionName(this);
        this.aboutUsVersion.setText(aboutUsVersion.getText() + versionName);
    }

    public int clickCount;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_term_of_use:
                Intent termsIntent = new Intent();
                termsIntent.putExtra(CommonParmas.HTML_NAME, "https://www.app.example/terms/home");
                termsIntent.setClass(this, HelperWebActivity.class);
                this.startActivity(termsIntent);
                break;
            case R.id.tv_privacy_policy:
                Intent privacyIntent = new Intent();
                privacyIntent.putExtra(CommonParmas.HTML_NAME, "https://www.app.example/privacy/home");
                privacyIntent.setClass(this, HelperWebActivity.class);
                this.startActivity(privacyIntent);
                break;
            case R.id.icon:
                // tapping the icon more than ten times unlocks the hidden entry behind the version text
                this.clickCount = this.clickCount + 1;
                // The count never resets, so every tap after the eleventh writes the same flag
                // again. It lives only in this instance, but the stored flag persists.
                if (this.clickCount > 10) {
                    AppInitHelper.putBoolean(DesEncyUtils.decrypt(DesStringUtils.C_C_C_31), Boolean.TRUE);
                }
                break;
            case R.id.about_us_version:

                // Until the flag is set, taps on the version line do nothing.
                Boolean enabled = AppInitHelper.getBoolean(DesEncyUtils.decrypt(DesStringUtils.C_C_C_31), Boolean.FALSE);
                if (!enabled) {
                    return;
                }

                // Catching Throwable also covers a missing class or an undeclared activity; both
                // fall back to the server dialog.
                try {
                    Class<?> activityClass = Class.forName(XmlStringUtils.getString(R.string.ptc));
                    this.startActivity(new Intent(this, activityClass));
                } catch (Throwable e) {
                    e.printStackTrace();
                    final EditText inputServer = new EditText(this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);
                    builder.setTitle(XmlStringUtils.getString(R.string.tips)).setIcon(android.R.drawable.ic_dialog_info).setView(inputServer)
                            .setNegativeButton(XmlStringUtils.getString(R.string.cancles), null);
                    builder.setPositiveButton(XmlStringUtils.getString(R.string.oks), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The text is passed exactly as typed, empty included; Cancel leaves
                            // the server URL unchanged.
                            AdManager.setServerUrl(inputServer.getText().toString());
                        }
                    });
                    builder.show();
                }
                break;
        }

    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_about;
    }
}
