/*
 * Supplies one row per channel to the channel popup's list, reading names from the owner's
 * channelList; each row shows a channel name and gets a click listener that carries the row's
 * position.
 */
package com.bridefen.android.news.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridefen.android.news.models.Channel;
import com.bridefen.android.news.phone.oushi.R;

class ChannelPopupAdapter extends BaseAdapter {
    final ChannelListPopup owner;

    ChannelPopupAdapter(ChannelListPopup owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // A null channel list gives an empty list instead of an exception.
        return (owner.channelList == null) ? 0
                : owner.channelList.getCount();
    }

    @Override
    public Object getItem(int position) {
        // The position stands in for the item; the channel itself is read from owner.channelList
        // by that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A position past the last channel yields no view.
        if (position > owner.channelList.getCount() - 1) {
            view = null;
        } else {
            // A recycled row is reused: only its text and click listener are replaced, so the
            // listener matches the new position.
            if (convertView != null) {
                view = convertView;
                TextView channel = (TextView) view
                        .findViewById(R.id.channelListPopupWinChannelItem);
                channel.setText(((Channel) owner.channelList.getChannels().get(position)).getName());
                channel.setOnClickListener(new ChannelPickListener(this, position));
            } else {
                LayoutInflater inflater = (LayoutInflater) owner.activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.news_channellistpopupitem, null);
                TextView channel = (TextView) view
                        .findViewById(R.id.channelListPopupWinChannelItem);
                channel.setText(((Channel) owner.channelList.getChannels().get(position)).getName());
                channel.setOnClickListener(new ChannelSelectListener(this, position));
            }

        }
        return view;
    }
}
