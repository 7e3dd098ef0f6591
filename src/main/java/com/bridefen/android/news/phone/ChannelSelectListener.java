/*
 * Handles a click on one channel row: it dismisses the owner's popup if it is showing, then looks
 * up the Channel at the saved position and expands its code in ChannelListActivity.
 */
package com.bridefen.android.news.phone;

import android.view.View;

import com.bridefen.android.news.models.Channel;

class ChannelSelectListener
    implements android.view.View.OnClickListener
{

    final ChannelPopupAdapter adapter;
    private final int position;

    ChannelSelectListener(ChannelPopupAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if(adapter.owner.popupWindow != null && adapter.owner.popupWindow.isShowing())
            adapter.owner.popupWindow.dismiss();
        ((ChannelListActivity)adapter.owner.activity).expandChannel(((Channel)adapter.owner.channelList.getChannels().get(position)).getCode());
    }
}
