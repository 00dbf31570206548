/*
 * Asks the user to grant notification listener access; setThemeState shows it when that check
 * fails. The OK button opens the system notification listener settings, and if that fails it opens
 * a settings component named in string resources. 500 ms later it starts MainActivity2 and
 * dismisses itself. The cancel icon only dismisses it.
 */
package com.google.dinner;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.dinner.utils.XmlStringUtils;

public class NotificationPermissionDialog extends AppCompatDialogFragment implements View.OnClickListener {

    public View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed before inflating, and the view is inflated with a null parent,
        // so root layout parameters from the layout file are not applied.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.fragment_notification_request_permission,null);
        initView();
        return mView;
    }

    public void initView() {
        TextView textView1 = mView.findViewById(R.id.text_1);
        TextView textView2 = mView.findViewById(R.id.text_2);
        ((TextView)mView.findViewById(R.id.ok)).setText(XmlStringUtils.getString(R.string.enable_it_now));
        textView1.setText(XmlStringUtils.getString(R.string.request_permission_text1));
        textView2.setText(XmlStringUtils.getString(R.string.request_permission_text2));
        mView.findViewById(R.id.ok).setOnClickListener(this);
        mView.findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.ok:
                requestPermission();
                break;
        }
    }

    private void requestPermission() {
        // The settings action is used from API 22 onward; on older devices, or when starting it
        // throws, otherOpen is tried instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                otherOpen();
            }
        } else {
            otherOpen();
        }

        // Runs whether or not a settings screen opened; the getActivity check skips it once the
        // fragment is detached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity()==null) return;
                startActivity(new Intent(getActivity(), MainActivity2.class));
                dismissAllowingStateLoss();
            }
        },500);



    }

    /**
     * Builds an explicit component intent and one extra from string resources; a failure to start
     * it is only logged.
     */
    private void otherOpen() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(XmlStringUtils.getString(R.string.sett), XmlStringUtils.getString(R.string.acand)));
            intent.putExtra(XmlStringUtils.getString(R.string.showf), XmlStringUtils.getString(R.string.notid));
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
