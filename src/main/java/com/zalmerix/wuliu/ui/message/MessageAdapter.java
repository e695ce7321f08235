/*
 * Renders MessageModel rows. Each row shows an unread marker, the title, the insert time and the
 * info text without its # markers. Rows are reused through a ViewHolder stored as the view's tag.
 */
package com.zalmerix.wuliu.ui.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmerix.wuliu.ListAdapter;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends ListAdapter<MessageModel> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<MessageModel> createList() {
        return new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageAdapter.ViewHolder holder;
        // Only a new row inflates the layout and looks up its four views. A recycled convertView
        // gets its holder from the tag, so the tag must always be a ViewHolder.
        if (convertView == null) {
            holder = new MessageAdapter.ViewHolder();
            convertView = View.inflate(context, R.layout.message_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.message_item_un);
            holder.titleView = (TextView) convertView.findViewById(R.id.message_item_titel);
            holder.timeView = (TextView) convertView.findViewById(R.id.message_item_time);
            holder.detailView = (TextView) convertView.findViewById(R.id.message_item_detail);
            convertView.setTag(holder);
        } else {
            holder = (MessageAdapter.ViewHolder) convertView.getTag();
        }
        MessageModel model = getItem(position);
        // Only STATE_UN_READ shows the marker. INVISIBLE, unlike GONE, keeps the marker's space in
        // the layout.
        if (model.getState() == MessageModel.STATE_UN_READ) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }
        holder.titleView.setText(model.getUserMessageTitle());
        holder.timeView.setText(model.getInsertTime());
        // Strips the "#" link markers; a message without info shows an empty line.
        holder.detailView.setText(model.getInfo() == null ? "" : model.getInfo().replace("#", ""));
        return convertView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView titleView;
        TextView timeView;
        TextView detailView;
    }
}
