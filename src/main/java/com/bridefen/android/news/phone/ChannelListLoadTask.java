/*
 * Runs one channel refresh for ChannelListActivity. onPreExecute hides the list; then, on the
 * background thread, loadChannels fetches the channels, waits on a CountDownLatch for five
 * ChannelLoadTask threads to load each channel's news, drops empty channels and stores the list if
 * it changed. onPostExecute passes the code to showChannels, which either rebuilds the adapter,
 * keeping expansion and selection by channel code, or shows a message. channelGroup carries the
 * list from the background step to the UI step, and activity.loading stays true from onPreExecute
 * until showChannels finishes.
 */
package com.bridefen.android.news.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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
    /**
     * Written by loadChannels on the background thread and read by showChannels on the UI thread.
     * AsyncTask runs doInBackground before onPostExecute, so the UI step sees the finished list.
     */
    private ChannelList channelGroup;

    ChannelListLoadTask(ChannelListActivity activity)
    {
        this.activity = activity;
        channelGroup = null;
    }

    /**
     * Any NewsException thrown by the fetch, a worker step or the picture download ends the whole
     * load with a failure code instead of a partial result.
     */
    protected Integer loadChannels(String params[])
    {
        LocalDataStore store = LocalDataStore.getInstance(activity);
        Integer result;
        try
        {
            // Always checks connectivity first, so having no network gives code 2 before any
            // request is sent.
            channelGroup = store.getChannels(activity.getString(R.string.channel_code), true);
            // When the server returns no channels, the worker, download and pruning steps are
            // skipped, and the empty list still goes to the change check.
            if(channelGroup.getCount() > 0)
            {
                List list = new ArrayList();
                // The latch count and the loop bound are both 5; await returns only after five
                // countdowns, so changing one requires changing the other.
                CountDownLatch doneLatch = new CountDownLatch(5);
                // The workers are kept so their results can be read once the latch opens.
                Vector<ChannelLoadTask> workers = new Vector<ChannelLoadTask>();
                // load the channels' news on five worker threads
                for(int i = 0; i < 5; i++)
                {
                    // Each worker gets its index from 0 to 4, the shared latch and the same
                    // channelGroup.
                    workers.add(new ChannelLoadTask(activity, doneLatch, i, channelGroup));
                    (new Thread(workers.get(workers.size() - 1))).start();
                }

                try
                {
                    // Blocks this background thread until all five workers count down. If the wait
                    // is interrupted, only the stack trace is printed and the results are read
                    // right away.
                    doneLatch.await();
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                // The first worker with a non-zero result decides the return value, and the rest
                // of the channel processing is skipped.
                for(int j = 0; j < workers.size(); j++)
                    if(workers.get(j).getResult() != 0)
                        return workers.get(j).getResult();

                // download the first picture of the first non-empty channel, collect the empty ones
                Iterator<Channel> iter = channelGroup.getChannels().iterator();
                // nonEmptyCount counts the non-empty channels seen, so only the first channel with items
                // downloads its first picture, saved in the picture directory under that news id.
                int nonEmptyCount = 0;
                while(iter.hasNext())
                {
                    Channel channel = iter.next();
                    if(channel.getNews() != null && channel.getNews().count >= 1)
                    {
                        // If the first non-empty channel's first item has no picture,
                        // nonEmptyCount still rises, so no picture is downloaded at all. For
                        // example, if channel A has items but no picture and channel B has a
                        // picture, nothing is fetched.
                        if(nonEmptyCount == 0 && channel.getNews().contents.get(0).getPicture() != null)
                        {
                            // mkdirs also creates any missing parent folders of the picture
                            // directory.
                            if(!(new File(AppStorage.getPicDir(activity))).exists())
                                (new File(AppStorage.getPicDir(activity))).mkdirs();
                            // A failed picture download throws into the catches below, so the
                            // whole refresh fails even though the channels loaded.
                            store.downloadFile(activity, channel.getNews().contents.get(0).getPicture(), AppStorage.getPicDir(activity) + "/" + channel.getNews().contents.get(0).getId());
                        }
                        nonEmptyCount++;
                        continue;
                    }
                    // Empty channels are collected here and removed after the loop, because
                    // removing while iterating would break the iterator.
                    list.add(channel);
                }

                // remove(Object) removes by equality, one matching channel per collected entry.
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
                // Stores in three places so the shared store, the database and the activity agree
                // on the new list.
                NewsDao dao = new NewsDao(activity);
                NewsDataStore.getInstance().setChannelGroup(channelGroup);
                dao.saveChannels(channelGroup);
                activity.channelList = channelGroup;
                result = 0;
            } else
            {
                result = 1;
            }
        }
        catch(DataException e)
        {
            Log.e("ChannelListActivity", e.getLocalizedMessage());
            // The result code depends on the exact exception message, compared case-insensitively.
            if("No Signal".equalsIgnoreCase(e.getMessage()))
                result = 2;
            else
            if("Socket Timeout Exception".equalsIgnoreCase(e.getMessage()))
                result = 3;
            else
                result = 4;
        }
        catch(NetworkException e)
        {
            Log.e("ChannelListActivity", e.getLocalizedMessage());
            result = 5;
        }
        catch(NewsException e)
        {
            // The code is passed on unchanged and read by showChannels like any other: 0 rebuilds
            // the list, while 1 and -1 show nothing.
            result = e.getErrorCode();
        }
        return result;
    }

    /**
     * Runs on the UI thread.
     */
    protected void showChannels(Integer result)
    {
        if(progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
        if(result == 0)
        {
            // Before the adapter is replaced, the codes of the expanded and selected groups are
            // recorded, because positions can shift in the new list.
            List<String> expandedCodes = new ArrayList<String>();
            // The adapter can be null on the first load, and the check below then skips saving
            // state.
            NewsExpandableAdapter oldAdapter = (NewsExpandableAdapter)activity.expandableList.getExpandableListAdapter();
            String selectedCode = null;
            if(oldAdapter != null && !oldAdapter.isEmpty())
            {
                for(int j = 0; j < oldAdapter.getGroupCount(); j++)
                    if(activity.expandableList.isGroupExpanded(j))
                        expandedCodes.add(((Channel)oldAdapter.getGroup(j)).getCode());

                // The range check rejects -1 and any id beyond the old group count.
                if(activity.expandableList.getSelectedId() > -1L && activity.expandableList.getSelectedId() < (long)oldAdapter.getGroupCount())
                    selectedCode = ((Channel)oldAdapter.getGroup((int)activity.expandableList.getSelectedId())).getCode();
            }
            // Fresh lists replace the activity's lists, and the new adapter is built from them in
            // channelGroup order, so group i matches channel i.
            activity.channels = new ArrayList();
            activity.channelNews = new ArrayList();
            if(channelGroup != null && channelGroup.getCount() > 0)
            {
                Iterator<Channel> iter = channelGroup.getChannels().iterator();
                while(iter.hasNext())
                {
                    Channel channel = iter.next();
                    ArrayList<NewsContent> news = new ArrayList<NewsContent>();
                    if(channel.getNews() != null && channel.getNews().count > 0)
                    {
                        // Takes exactly count items, so items must hold at least that many.
                        for(int k = 0; k < channel.getNews().count; k++)
                            news.add(channel.getNews().getContents().get(k));

                    }
                    activity.channelNews.add(news);
                    activity.channels.add(channel);
                }

                NewsExpandableAdapter newAdapter = new NewsExpandableAdapter(activity, activity.channels, activity.channelNews);
                // A new adapter starts with every group collapsed, which is why expansion is
                // restored below.
                activity.expandableList.setAdapter(newAdapter);
                // restore the previously expanded and selected groups
                for(int i = 0; i < channelGroup.getCount(); i++)
                {
                    Iterator<String> codeIter = expandedCodes.iterator();
                    while(codeIter.hasNext()) 
                    {
	                    String code = codeIter.next();
	                    // Groups are matched by code, not position, so expansion follows a channel
	                    // even if it moved.
	                    if(code.equals(((Channel)channelGroup.getChannels().get(i)).getCode()))
	                    {
	                        activity.expandableList.expandGroup(i);
	                        break;
	                    }
	                }

                    // Selection matches codes case-insensitively, while expansion above uses
                    // equals and is case-sensitive.
                    if(selectedCode != null && selectedCode.equalsIgnoreCase(((Channel)channelGroup.getChannels().get(i)).getCode()))
                        activity.expandableList.setSelectedGroup(i);
                }

                // When nothing was expanded before, as on a first load, every group is expanded
                // and the first is selected.
                if(expandedCodes.size() < 1)
                {
                    for(int l = 0; l < channelGroup.getCount(); l++)
                        activity.expandableList.expandGroup(l);

                    if(channelGroup.getCount() > 0)
                        activity.expandableList.setSelectedGroup(0);
                }
            }
        } else
        if(result != -1)
            if(result == 2)
                activity.showMessage(activity.getString(R.string.network_not_available));
            else
            if(result == 3)
                activity.showMessage(activity.getString(R.string.network_socket_timeout));
            else
            if(result == 4)
                activity.showMessage(activity.getString(R.string.network_socket_error));
            else
            if(result != 1)
            {
                // Reached for any code other than 0, -1 and 1 to 4, such as 5 or a worker's code;
                // the code is appended to the message.
                activity.showMessage(activity.getString(R.string.network_access_error) + " :" + result);
            }
        // Runs for every result: hides progress, shows content and
        // clears loading.
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.expandableList.setVisibility(View.VISIBLE);
        activity.loading = false;
        return;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // The AsyncTask is raw, so the parameters are copied into a String array. Any parameter
        // that is not a String throws ArrayStoreException.
        return loadChannels(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // doInBackground always returns the Integer from loadChannels.
        showChannels((Integer)result);
    }

    @Override
    protected void onPreExecute()
    {
        // Set on the UI thread before doInBackground starts.
        activity.loading = true;
        // This is the reverse of the visibility set at the end of showChannels.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.expandableList.setVisibility(View.INVISIBLE);
    }
}
