/*
 * Lets the user pick contacts to bind to one caller-show theme, which arrives as a serialized
 * intent extra. initView reads the theme and defers initDatas, which loads contacts, pre-checks
 * those whose numbers are already stored for the theme's id, and attaches the list adapter.
 * Checkbox taps come back through onConactClicked, which keeps selectMap in step and refreshes the
 * button label. Tapping the button runs setContact, which saves the selected numbers under the
 * theme id and closes the screen after a short delay.
 */
package com.google.dinner;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.dinner.adapter.ContactAdapter;
import com.google.dinner.base.BaseActivity;
import com.google.dinner.bean.CallerShowItem;
import com.google.dinner.bean.ContactBean;
import com.google.dinner.data.CommonParmas;
import com.google.dinner.data.SpManager;
import com.google.dinner.utils.AppUtils;
import com.google.dinner.utils.XmlStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactSettingActivity extends BaseActivity implements
        View.OnClickListener, ContactAdapter.ClickListener {

    public RecyclerView mRecyclerview;
    public TextView mTvset;
    public List<ContactBean> contactsList;
    /**
     * Selected contacts keyed by contact id, so a contact checked twice is counted once; its size
     * drives the button label.
     */
    public HashMap<Long, ContactBean> selectMap = new HashMap<Long, ContactBean>();
    public CallerShowItem mShowItem;

    @Override
    public int initLayoutId() {
        return R.layout.activity_setting_contact;
    }

    @Override
    public void initView() {
        // Without an intent there is no theme, so setup stops here and no list or click listeners
        // are attached.
        if (getIntent() == null) {
            return;
        }
        mRecyclerview = findViewById(R.id.recyclerview);
        mTvset = findViewById(R.id.tv_set);
        TextView textView = findViewById(R.id.tv_set_contact_tip);

        textView.setText(XmlStringUtils.getString(R.string.set_contact_tip));

        mShowItem = (CallerShowItem) getIntent().getSerializableExtra(CommonParmas.EXTRA_KEY);
        mTvset.setOnClickListener(this);
        mTvset.setText(XmlStringUtils.getString(R.string.set_contact));
        findViewById(R.id.back).setOnClickListener(this);
        initDatas();
    }

    private void initDatas() {
        // Posting defers contact loading until the current message on this thread's looper has
        // finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                contactsList = AppUtils.getContactsList(ContactSettingActivity.this);
                // A null or empty contact list leaves the RecyclerView without an adapter.
                if (contactsList != null && contactsList.size() != 0) {
                    // Numbers already bound to this theme, looked up by the theme id as a string.
                    List<String> boundNumbers =
                            SpManager.getPhoneNumbersByTheme(mShowItem.getId() + "");
                    if (boundNumbers != null) {
                        try {
                            if (boundNumbers.size() != 0) {
                                // Pre-check contacts whose numbers are already bound to this theme
                                for (ContactBean bean : contactsList) {
                                    bean.setCheck(false);
                                    for (String number : boundNumbers) {
                                        // Contacts without a number can never match, and skipping
                                        // them keeps equals from being called with null.
                                        if (bean.getPhoneNumber() == null) {
                                            continue;
                                        }
                                        // Matching is exact string equality, so the same number
                                        // written in another format is not pre-checked.
                                        if (number.equals(bean.getPhoneNumber())) {
                                            selectMap.put(bean.getId(), bean);
                                            // The label shows the running count, for example the
                                            // sets text followed by "3)" after three matches.
                                            mTvset.setText(XmlStringUtils.getString(R.string.sets) + selectMap.size() + ")");
                                            bean.setCheck(true);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    ContactAdapter adapter = new ContactAdapter(ContactSettingActivity.this, contactsList, ContactSettingActivity.this);
                    mRecyclerview.setLayoutManager(new LinearLayoutManager(ContactSettingActivity.this,
                            LinearLayoutManager.VERTICAL, false));
                    mRecyclerview.setAdapter(adapter);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_set:
                setContact();
                break;
        }
    }

    private void setContact() {
        // Binding is refused with a toast unless a non-empty downloaded-theme entry exists for
        // this id.
        if (TextUtils.isEmpty(SpManager.getDownTheme(mShowItem.getId()))){
            Toast.makeText(this,XmlStringUtils.getString(R.string.set_tip) , Toast.LENGTH_LONG).show();
            return;
        }
        // An empty selection does nothing, leaving any earlier binding unchanged.
        if (selectMap.size() == 0) {
            return;
        }
        List<String> phoneNumbers = new ArrayList<>();
        // One number per selected contact, in the map's iteration order.
        for (ContactBean bean : selectMap.values()) {
            phoneNumbers.add(bean.getPhoneNumber());
        }
        try {
            SpManager.setContactToThemeId(mShowItem.getId() + "", phoneNumbers);
        } catch (Exception e) {

        }
        // Disabling the button stops repeated taps during the 1500 ms before the screen closes.
        mTvset.setEnabled(false);
        mTvset.setTextColor(getResources().getColor(R.color.white));
        mTvset.setBackground(getResources().getDrawable(R.drawable.linear_gradient));
        mTvset.setText(XmlStringUtils.getString(R.string.setting));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContactSettingActivity.this, XmlStringUtils.getString(R.string.set_success), Toast.LENGTH_LONG).show();
                finish();
            }
        }, 1500);
    }


    @Override
    public void onConactClicked(ContactBean bean, boolean isCheck) {
        // Adds on check and removes on uncheck, so repeated events with the same state leave the
        // map unchanged.
        if (isCheck) {
            if (!selectMap.containsKey(bean.getId())) {
                selectMap.put(bean.getId(), bean);
            }
        } else {
            if (selectMap.containsKey(bean.getId())) {
                selectMap.remove(bean.getId());
            }
        }

        // With nothing selected the label returns to its plain text; otherwise it shows the count,
        // such as "2)" for two contacts.
        if (selectMap.size() == 0) {
            mTvset.setText(XmlStringUtils.getString(R.string.set_contact));
        } else {
            mTvset.setText(XmlStringUtils.getString(R.string.sets) + selectMap.size() + ")");
        }

    }
}
