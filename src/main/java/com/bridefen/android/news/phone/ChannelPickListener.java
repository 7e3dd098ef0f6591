package com.bridefen.android.news.phone;

import android.view.View;

import com.bridefen.android.news.models.Channel;

class ChannelPickListener
    implements android.view.View.OnClickListener
{

    final ChannelPopupAdapter outer;
    private final int position;

    ChannelPickListener(ChannelPopupAdapter channelpopupadapter, int i)
    {
        outer = channelpopupadapter;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the owner's popup if showing, then selects the channel at the captured position;
        // the owner's activity must be a ChannelListActivity.
        if(outer.owner.popupWindow != null && outer.owner.popupWindow.isShowing())
            outer.owner.popupWindow.dismiss();
        ((ChannelListActivity)outer.owner.activity).expandChannel(((Channel)outer.owner.channelList.getChannels().get(position)).getCode());
    }
}
