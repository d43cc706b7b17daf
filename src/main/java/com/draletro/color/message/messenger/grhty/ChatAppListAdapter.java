/*
 * Lists chat apps with row layout b1, each row showing a name and an icon, and forwards row taps
 * with the row's position to an AppUsageAdapter.OnAppClickListener. The framework's
 * onCreateViewHolder builds rows through createItemViewHolder. Its onBindViewHolder casts the
 * holder to ChatAppListViewHolder and forwards to the typed overload.
 */
package com.draletro.color.message.messenger.grhty;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.bean.ChatAppBean;

import java.util.List;

public class ChatAppListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChatAppBean> apps;

    private AppUsageAdapter.OnAppClickListener clickListener;

    public ChatAppListAdapter(Context context, List<ChatAppBean> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public ChatAppListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChatAppListViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.b1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder((ChatAppListViewHolder) holder, position);
    }

    /**
     * The click handler reads this field only when a tap happens, so the listener can be set
     * before or after rows are bound.
     */
    public void setOnItemClickListener(AppUsageAdapter.OnAppClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Each bind replaces the row's click listener, so a recycled row reports the position it was
     * most recently bound to, not its earlier one.
     */
    public void onBindViewHolder(ChatAppListViewHolder holder, final int position) {

        ChatAppBean appBean = apps.get(position);
        holder.nameView.setText(appBean.getAppName());
        holder.iconView.setImageDrawable(appBean.getIcon());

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
     * Reads the same ids, go and cd, for name and icon that the b0 adapters use, here from layout
     * b1.
     */
    class ChatAppListViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView iconView;
        private View rootView;

        public ChatAppListViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            nameView = rootView.findViewById(R.id.go);
            iconView = rootView.findViewById(R.id.cd);

        }
    }


}
