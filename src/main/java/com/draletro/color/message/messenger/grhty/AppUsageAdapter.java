/*
 * Fills a RecyclerView with one row per ChatAppBean, showing the icon, the name, a count written
 * as " x" plus the sort order, and a last-used time, and passes row taps to a listener. The
 * framework calls onCreateViewHolder, which inflates layout b0 through createItemViewHolder. It
 * then calls the untyped onBindViewHolder, which casts the holder and forwards to the typed
 * overload. On each bind, the system usage stats decide only which time source fills the time
 * view. The list is stored as given, so changes made to it appear after refresh.
 */
package com.draletro.color.message.messenger.grhty;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.bean.ChatAppBean;
import com.draletro.color.message.messenger.taltetec.DateFormatter;
import com.draletro.color.message.messenger.taltetec.SpHelper;

import java.util.Calendar;
import java.util.List;

public class AppUsageAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, to reach the usage stats service and to get the SpHelper instance.
     */
    private Context context;
    private List<ChatAppBean> apps;

    private OnAppClickListener clickListener;

    public AppUsageAdapter(Context context, List<ChatAppBean> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Asks for daily usage buckets over a window of one calendar year that ends now. The result is
     * only tested for emptiness, and it is fetched again on every bind.
     */
    private List<UsageStats> loadUsageStats() {
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        // endTime is read before the calendar moves back a year, so startTime is exactly one year
        // earlier than endTime.
        calendar.add(Calendar.YEAR, -1);
        long startTime = calendar.getTimeInMillis();
        return getUsageStatsManager().queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime);
    }

    private UsageStatsManager getUsageStatsManager() {
        // getSystemService returns Object, so the cast to UsageStatsManager is required.
        return (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Redraws every row from the list this adapter holds.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * This is not an override; onCreateViewHolder delegates here. Inflating with attachToRoot
     * false lets RecyclerView attach the row itself while parent still supplies layout params.
     */
    public AppUsageAdapter.AppUsageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new AppUsageAdapter.AppUsageViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.b0, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder((AppUsageViewHolder) holder, position);
    }

    public void onBindViewHolder(final AppUsageViewHolder viewHolder, final int position) {
        ChatAppBean appBean = apps.get(position);
        viewHolder.iconView.setImageDrawable(appBean.getIcon());
        viewHolder.nameView.setText(appBean.getAppName());
        // The count comes before the number, so a sort order of 3 shows " x3".
        viewHolder.countView.setText(" x"+appBean.getSortOrder());
        // A recycled row keeps its last text, so the time goes back to the layout's "--" first.
        viewHolder.timeView.setText("--");
        // Without usage stats, fall back to the time stored under "<package>time"
        if (loadUsageStats().isEmpty()){
            // The key has no separator, so "com.example.chat" reads "com.example.chattime". 0
            // means nothing is stored, and the time stays "--".
            if (SpHelper.getInstance(context).getLong(appBean.getPackageName() +"time")!= 0){
                viewHolder.timeView.setText(DateFormatter.format(SpHelper.getInstance(context).getLong(appBean.getPackageName() +"time")));
            }
        }else {
            // Zero means no last-used time, so the time stays "--".
            if (appBean.getLastUsedTime() != null && appBean.getLastUsedTime() != 0) {
                viewHolder.timeView.setText(DateFormatter.format(appBean.getLastUsedTime()));
            }
        }

        // A new listener replaces the old one on each bind and captures this bind's position.
        // clickListener is read only when a tap happens, so setOnAppClickListener may be called
        // after rows are bound.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v,position);
            }
        });

    }

    public void setOnAppClickListener(OnAppClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Holds the row's views, looked up once by id, so binding a recycled row repeats no
     * findViewById calls.
     */
    class AppUsageViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;
        private TextView timeView;
        private TextView countView;
        private View rootView;

        public AppUsageViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            iconView = rootView.findViewById(R.id.cd);
            nameView = rootView.findViewById(R.id.go);
            countView = rootView.findViewById(R.id.gn);
            timeView = rootView.findViewById(R.id.gp);
        }
    }

    /**
     * ChatAppListAdapter and PhoneMessageAdapter also use this callback. position is the adapter
     * position captured at bind time.
     */
    public interface OnAppClickListener {
        void onItemClick(View view, int position);
    }
}
