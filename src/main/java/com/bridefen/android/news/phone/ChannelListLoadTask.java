package com.bridefen.android.news.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.bridefen.android.news.exception.DataException;
import com.bridefen.android.news.exception.NetworkException;
import com.bridefen.android.news.exception.NewsException;
import com.bridefen.android.news.db.NewsDao;
import com.bridefen.android.news.models.Channel;
import com.bridefen.android.news.models.ChannelList;
import com.bridefen.android.news.models.NewsContent;
import com.bridefen.android.news.network.LocalDataStore;
import com.bridefen.android.news.phone.oushi.R;
import com.bridefen.android.news.AppStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Loads the channel list and each channel's news in the background, then rebuilds the expandable
 * list on the UI thread. Result codes: 0 changed and saved, 1 unchanged, 2 no signal, 3 socket
 * timeout, 4 other data error, 5 network error, otherwise a worker's or NewsException's code.
 */
class ChannelListLoadTask extends AsyncTask
{

    final ChannelListActivity activity;
    private ProgressDialog progressDialog;
    private ChannelList channelGroup;

    ChannelListLoadTask(ChannelListActivity channellistactivity)
    {
        activity = channellistactivity;
        channelGroup = null;
    }

    protected Integer loadChannels(String params[])
    {
        LocalDataStore localdatastore = LocalDataStore.getInstance(activity);
        Integer integer;
        try
        {
            channelGroup = localdatastore.getChannels(activity.getString(R.string.channel_code), true);
            if(channelGroup.getCount() > 0)
            {
                List list = new ArrayList();
                // The latch count and the loop bound are both 5; await returns only after five
                // countdowns, so changing one requires changing the other.
                CountDownLatch countdownlatch = new CountDownLatch(5);
                Vector vector = new Vector();
                // load the channels' news on five worker threads
                for(int i = 0; i < 5; i++)
                {
                    vector.add(new ChannelLoadTask(activity, countdownlatch, i, channelGroup));
                    (new Thread((Runnable)vector.get(vector.size() - 1))).start();
                }

                try
                {
                    countdownlatch.await();
                }
                catch(InterruptedException interruptedexception)
                {
                    interruptedexception.printStackTrace();
                }
                // The first worker with a non-zero result decides the return value, and the rest
                // of the channel processing is skipped.
                for(int j = 0; j < vector.size(); j++)
                    if(((ChannelLoadTask)vector.get(j)).getResult() != 0)
                        return ((ChannelLoadTask)vector.get(j)).getResult();

                // download the first picture of the first non-empty channel, collect the empty ones
                Iterator iterator = channelGroup.getChannels().iterator();
                // k counts the non-empty channels seen, so only the first channel with items
                // downloads its first picture, saved in the picture directory under that news id.
                int k = 0;
                while(iterator.hasNext())
                {
                    Channel channel = (Channel)iterator.next();
                    if(channel.getNews() != null && channel.getNews().count >= 1)
                    {
                        if(k == 0 && ((NewsContent)channel.getNews().contents.get(0)).getPicture() != null)
                        {
                            if(!(new File(AppStorage.getPicDir(activity))).exists())
                                (new File(AppStorage.getPicDir(activity))).mkdirs();
                            localdatastore.downloadFile(activity, ((NewsContent)channel.getNews().contents.get(0)).getPicture(), (new StringBuilder(String.valueOf(AppStorage.getPicDir(activity)))).append("/").append(((NewsContent)channel.getNews().contents.get(0)).getId()).toString());
                        }
                        k++;
                        continue;
                    }
                    // Empty channels are collected here and removed after the loop, because
                    // removing while iterating would break the iterator.
                    list.add(channel);
                }

                for(int l = 0; l < list.size(); l++)
                    channelGroup.getChannels().remove(list.get(l));

                // The count is reset to match the list after removal; for 6 channels with 2 empty,
                // count becomes 4.
                channelGroup.setCount(channelGroup.getChannels().size());
            }
            // Only a changed list is stored in the shared store, the database and the activity; an
            // unchanged list yields 1 and no message.
            if(activity.isChannelListChanged(activity.channelList, channelGroup))
            {
                NewsDao newsdao = new NewsDao(activity);
                NewsDataStore.getInstance().setChannelGroup(channelGroup);
                newsdao.saveChannels(channelGroup);
                activity.channelList = channelGroup;
                integer = Integer.valueOf(0);
            } else
            {
                integer = Integer.valueOf(1);
            }
        }
        catch(DataException dataexception)
        {
            Log.e("ChannelListActivity", dataexception.getLocalizedMessage());
            // The result code depends on the exact exception message, compared case-insensitively.
            if("No Signal".equalsIgnoreCase(dataexception.getMessage()))
                integer = Integer.valueOf(2);
            else
            if("Socket Timeout Exception".equalsIgnoreCase(dataexception.getMessage()))
                integer = Integer.valueOf(3);
            else
                integer = Integer.valueOf(4);
        }
        catch(NetworkException networkexception)
        {
            Log.e("ChannelListActivity", networkexception.getLocalizedMessage());
            integer = Integer.valueOf(5);
        }
        catch(NewsException newsexception)
        {
            integer = newsexception.getErrorCode();
        }
        return integer;
    }

    protected void showChannels(Integer integer)
    {
        if(progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
        if(integer.intValue() == 0)
        {
            // Before the adapter is replaced, the codes of the expanded and selected groups are
            // recorded, because positions can shift in the new list.
            List list = new ArrayList();
            NewsExpandableAdapter newsexpandableadapter = (NewsExpandableAdapter)activity.expandableList.getExpandableListAdapter();
            String s = null;
            if(newsexpandableadapter != null && !newsexpandableadapter.isEmpty())
            {
                for(int j = 0; j < newsexpandableadapter.getGroupCount(); j++)
                    if(activity.expandableList.isGroupExpanded(j))
                        list.add(((Channel)newsexpandableadapter.getGroup(j)).getCode());

                // The range check rejects -1 and any id beyond the old group count.
                if(activity.expandableList.getSelectedId() > -1L && activity.expandableList.getSelectedId() < (long)newsexpandableadapter.getGroupCount())
                    s = ((Channel)newsexpandableadapter.getGroup((int)activity.expandableList.getSelectedId())).getCode();
            }
            activity.channels = new ArrayList();
            activity.channelNews = new ArrayList();
            if(channelGroup != null && channelGroup.getCount() > 0)
            {
                Iterator iterator1 = channelGroup.getChannels().iterator();
                while(iterator1.hasNext())
                {
                    Channel channel = (Channel)iterator1.next();
                    ArrayList arraylist = new ArrayList();
                    if(channel.getNews() != null && channel.getNews().count > 0)
                    {
                        // Takes exactly count items, so items must hold at least that many.
                        for(int k = 0; k < channel.getNews().count; k++)
                            arraylist.add((NewsContent)channel.getNews().getContents().get(k));

                    }
                    activity.channelNews.add(arraylist);
                    activity.channels.add(channel);
                }

                NewsExpandableAdapter newsexpandableadapter1 = new NewsExpandableAdapter(activity, activity.channels, activity.channelNews);
                activity.expandableList.setAdapter(newsexpandableadapter1);
                // restore the previously expanded and selected groups
                for(int i = 0; i < channelGroup.getCount(); i++)
                {
                    Iterator iterator2 = list.iterator();
                    while(iterator2.hasNext()) 
                    {
	                    String s1 = (String)iterator2.next();
	                    // Groups are matched by code, not position, so expansion follows a channel
	                    // even if it moved.
	                    if(s1.equals(((Channel)channelGroup.getChannels().get(i)).getCode()))
	                    {
	                        activity.expandableList.expandGroup(i);
	                        break;
	                    }
	                }

                    if(s != null && s.equalsIgnoreCase(((Channel)channelGroup.getChannels().get(i)).getCode()))
                        activity.expandableList.setSelectedGroup(i);
                }

                // When nothing was expanded before, as on a first load, every group is expanded
                // and the first is selected.
                if(list.size() < 1)
                {
                    for(int l = 0; l < channelGroup.getCount(); l++)
                        activity.expandableList.expandGroup(l);

                    if(channelGroup.getCount() > 0)
                        activity.expandableList.setSelectedGroup(0);
                }
            }
        } else
        if(integer.intValue() != -1)
            if(integer.intValue() == 2)
                activity.showMessage(activity.getString(R.string.network_not_available));
            else
            if(integer.intValue() == 3)
                activity.showMessage(activity.getString(R.string.network_socket_timeout));
            else
            if(integer.intValue() == 4)
                activity.showMessage(activity.getString(R.string.network_socket_error));
            else
            if(integer.intValue() != 1)
            {
                // Reached for any code other than 0, -1 and 1 to 4, such as 5 or a worker's code;
                // the code is appended to the message.
                activity.showMessage((new StringBuilder(String.valueOf(activity.getString(R.string.network_access_error)))).append(" :").append(integer).toString());
            }
        // Runs for every result: hides progress (4 is INVISIBLE), shows content (0 is VISIBLE) and
        // clears loading.
        activity.progressBar.setVisibility(4);
        activity.expandableList.setVisibility(0);
        activity.loading = false;
        return;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return loadChannels(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showChannels((Integer)result);
    }

    @Override
    protected void onPreExecute()
    {
        // Set on the UI thread before doInBackground starts.
        activity.loading = true;
        activity.progressBar.setVisibility(0);
        activity.expandableList.setVisibility(4);
    }
}
