package com.google.dinner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.dinner.R;
import com.google.dinner.bean.ContactBean;

import java.util.List;

/**
 * Contact rows with a check mark; the checked state lives in ContactBean, so it survives view
 * recycling.
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ContactBean> data;
    public ClickListener listener;

    public ContactAdapter(Context context, List<ContactBean> data, ClickListener listener) {
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder contactHolder = (Holder) holder;
        ContactBean bean = data.get(position);
        // getPhoto() must not be null. With an empty photo Glide is skipped, and the row keeps
        // whatever image it had.
        if (!TextUtils.isEmpty(bean.getPhoto().toString())) {
            Glide.with(context).load(bean.getPhoto())
                    .placeholder(
                            R.drawable.head_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(contactHolder.ivAvatar);
        }
        contactHolder.tvName.setText(bean.getName());
        contactHolder.tvPhone.setText(bean.getPhoneNumber());

        // The listener receives the new state before the box and the bean are toggled; both toggle
        // together afterwards.
        contactHolder.root.setOnClickListener(v -> {
            listener.onConactClicked(
                    bean, !contactHolder.checkBox.isChecked());
            contactHolder.checkBox.setChecked(!contactHolder.checkBox.isChecked());
            bean.setCheck(!bean.isCheck());
        });
        // The box ignores direct taps, so the row click is the only path and keeps the box and the
        // bean in step.
        contactHolder.checkBox.setClickable(false);
        contactHolder.checkBox.setChecked(bean.isCheck());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new Holder(view);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public View root;
        public ImageView ivAvatar;
        public TextView tvName;
        public TextView tvPhone;
        public AppCompatCheckBox checkBox;

        public Holder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            checkBox = view.findViewById(R.id.check);
        }
    }

    public interface ClickListener {
        void onConactClicked(ContactBean contactBean, boolean isCheck);
    }
}
