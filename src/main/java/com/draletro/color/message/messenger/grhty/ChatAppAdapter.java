/*
 * Shows chat apps in a RecyclerView with the same row layout, b0, as AppUsageAdapter, but binds
 * only the icon, the name and the count, and sets no click handling. Rows are built by
 * onCreateViewHolder through createItemViewHolder. The untyped onBindViewHolder casts the holder
 * to ChatAppViewHolder and forwards to the typed overload. Changes to the list passed in show
 * after refresh.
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

public class ChatAppAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChatAppBean> chatApps;

    public ChatAppAdapter(Context context, List<ChatAppBean> chatApps) {
        this.context = context;
        this.chatApps = chatApps;
    }

    @Override
    public int getItemCount() {
        return chatApps.size();
    }

    /**
     * Redraws every row from the list this adapter holds.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * This is not an override; onCreateViewHolder delegates here, inflating b0 without attaching
     * it to parent.
     */
    public ChatAppAdapter.ChatAppViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChatAppAdapter.ChatAppViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.b0, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ChatAppViewHolder) holder, position);
    }

    public void onBindViewHolder(ChatAppViewHolder viewHolder, final int position) {
        ChatAppBean appBean = chatApps.get(position);
        viewHolder.iconView.setImageDrawable(appBean.getIcon());
        viewHolder.nameView.setText(appBean.getAppName());
        // The number comes first here, so a sort order of 3 shows "3 x", whereas AppUsageAdapter
        // shows " x3". The view with id gp is never set, so it keeps whatever text the layout
        // gives it.
        viewHolder.countView.setText(appBean.getSortOrder() + " x");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Looks up only three of the four ids that AppUsageAdapter reads from the same layout.
     */
    class ChatAppViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView nameView;
        private TextView countView;
        private View rootView;

        public ChatAppViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            iconView = rootView.findViewById(R.id.cd);
            nameView = rootView.findViewById(R.id.go);
            countView = rootView.findViewById(R.id.gn);

        }
    }
}
