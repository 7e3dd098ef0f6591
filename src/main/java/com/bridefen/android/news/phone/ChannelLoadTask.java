/*
 * Loads the news lists for one slice of a channel list on a worker thread. Several instances share
 * one CountDownLatch, and each takes the channels whose index mod 5 equals its step, so five tasks
 * with steps 0 to 4 cover the list without overlap. run stores a status code in result and counts
 * the latch down in every case, so a caller waiting on the latch can read getResult once await
 * returns.
 */
package com.bridefen.android.news.phone;

import android.util.Log;

import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.exception.DataException;
import com.bridefen.android.news.exception.NetworkException;
import com.bridefen.android.news.exception.NewsException;
import com.bridefen.android.news.models.Channel;
import com.bridefen.android.news.models.ChannelList;
import com.bridefen.android.news.models.ContentList;
import com.bridefen.android.news.models.NewsContent;
import com.bridefen.android.news.network.LocalDataStore;

import java.io.File;
import java.util.concurrent.CountDownLatch;

class ChannelLoadTask implements Runnable {
    final ChannelListActivity activity;

    private final CountDownLatch doneLatch;

    /**
     * Status code: -1 until run finishes, then 0 for success, 2 for no signal, 3 for a socket
     * timeout, 4 for any other data error, 5 for a network error, or a NewsException's own code.
     */
    private int result;

    /**
     * Remainder from 0 to 4 that picks this task's channels; any other value selects none.
     */
    private final int step;

    private ChannelList channelGroup;

    ChannelLoadTask(ChannelListActivity activity, CountDownLatch doneLatch, int step,
            ChannelList channelGroup) {
        this.activity = activity;
        this.result = -1;
        this.doneLatch = doneLatch;
        this.step = step;
        this.channelGroup = channelGroup;
    }

    private int loadChannels(int mod) {
        int rs;
        LocalDataStore store = LocalDataStore.getInstance(activity);
        int pageSize;
        try {
            if (channelGroup != null && channelGroup.getCount() > 0) {
                for (int i = 0; i < channelGroup.getCount(); i++) {
                    // Example: with step 2 and 12 channels, this task loads only indexes 2 and 7.
                    if (i % 5 != mod) {
                        // 5个一组．得到加载和数组分割的算法
                        continue;
                    }
                    Channel channel = (Channel) channelGroup.getChannels().get(i);

                    // The first channel of the whole list asks for firstChannelCount items and
                    // every other channel for newsPerChannel, so only the task with step 0 uses
                    // the first count.
                    if (i == 0) {
                        pageSize = ChannelListActivity.firstChannelCount;
                    } else {
                        pageSize = ChannelListActivity.newsPerChannel;
                    }

                    ContentList newsList = store.getNewsList(channel.getCode(), 0,
                            pageSize, ChannelListActivity.cycleEnabled, true);

                    // 创建出来pic文件夹
                    if (i == 0 && newsList != null && newsList.count > 0
                            && ((NewsContent) newsList.contents.get(0)).getPicture() != null
                            && !new File(AppStorage.getPicDir(activity)).exists()) {
                        // The picture directory is created only when the first channel's first
                        // item has a picture and the directory does not exist yet.
                        new File(AppStorage.getPicDir(activity)).mkdirs();
                    }

                    channel.setNews(newsList);
                }
            }

            rs = 0; // SUCCESS;
        } catch (DataException e) {
            Log.e("ChannelListActivity", e.getLocalizedMessage());
            // The error kind is chosen by exact message text, ignoring case; any other message
            // maps to 4.
            if ("No Signal".equalsIgnoreCase(e.getMessage())) {
                rs = 2;
            } else if ("Socket Timeout Exception".equalsIgnoreCase(e.getMessage())) {
                rs = 3;
            } else {
                rs = 4;
            }
        } catch (NetworkException e) {
            Log.e("ChannelListActivity", e.getLocalizedMessage());
            rs = 5;
        } catch (NewsException e) {
            // Any other NewsException passes its own error code through as the result.
            rs = e.getErrorCode();
        }

        return rs;
    }

    public int getResult() {
        return result;
    }

    @Override
    public void run() {
        try {
            result = loadChannels(step);
        } catch (RuntimeException e) {
            // Unexpected data, such as a channel without a code, counts as an other data error:
            // an exception let out of this thread would end the app.
            Log.e("ChannelListActivity", e.toString());
            result = 4;
        } finally {
            doneLatch.countDown();
        }
    }
}
