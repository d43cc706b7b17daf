/*
 * Lists SmsBean messages with row layout az, putting each message body in a title view and its
 * address in a subtitle view. Row taps go, with their position, to an
 * AppUsageAdapter.OnAppClickListener. Creation and binding use the same cast-and-forward pair of
 * overloads as the other adapters in this package.
 */
package com.draletro.color.message.messenger.grhty;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.bean.SmsBean;

import java.util.List;

public class PhoneMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SmsBean> messages;

    private AppUsageAdapter.OnAppClickListener clickListener;

    public PhoneMessageAdapter(Context context, List<SmsBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public MessageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.az, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder((MessageViewHolder) holder, position);
    }

    /**
     * The click handler reads this field only when a tap happens, so setting it after binding
     * still takes effect.
     */
    public void setOnClickListener(AppUsageAdapter.OnAppClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Each bind sets both texts and replaces the click listener, so a recycled row shows no text
     * or position from its previous message.
     */
    public void onBindViewHolder(MessageViewHolder holder, final int position) {

        SmsBean message = messages.get(position);
        holder.titleView.setText(message.getBody());
        holder.subtitleView.setText(message.getAddress());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * titleView is looked up by a numeric id, while subtitleView uses the R.id.d8 field. Both text
     * views are package-visible, unlike the private rootView.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        private View rootView;

        public MessageViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            titleView = rootView.findViewById(2131230882);
            subtitleView = rootView.findViewById(R.id.d8);

        }
    }
}
