package com.bridefen.android.news.phone;

import android.content.Context;

import com.bridefen.android.news.db.NewsDao;
import com.bridefen.android.news.models.ChannelList;
import com.bridefen.android.news.models.NewsContent;
import com.bridefen.android.news.models.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Process-wide holder of the channel list, cached news list and favorite ids; getInstance creates
 * it on first call.
 */
public class NewsDataStore
{

    private static NewsDataStore instance = null;
    private List newsList;
    private User user;
    private ChannelList channelGroup;
    private Set favoriteIds;

    private NewsDataStore()
    {
        user = null;
        favoriteIds = new HashSet();
    }

    public static NewsDataStore getInstance()
    {
        if(instance == null)
            instance = new NewsDataStore();
        return instance;
    }

    public void addFavoriteId(String s)
    {
        favoriteIds.add(s);
    }

    public boolean addFavorite(Context context, NewsContent newscontent)
    {
        boolean flag1;
        flag1 = (new NewsDao(context)).addFavorite(newscontent, "");
        boolean flag = flag1;
        // The cached list changes only after the database insert succeeds; the new item goes to
        // the front, and a null list is created first.
        if(flag1)
        {
            if(newsList == null)
                newsList = new ArrayList();
            newsList.add(0, newscontent);
            flag = flag1;
        }
        return flag;
    }

    public void removeNews(Context context, int i)
    {
        (new NewsDao(context)).deleteFavorite(i);
        // The database row is deleted first; then only the first cached item with a matching id is
        // removed, and a null list stays null.
        if(newsList != null)
        {
            Iterator iterator = newsList.iterator();
            NewsContent newscontent;
            do
            {
                if(!iterator.hasNext())
                    return;
                newscontent = (NewsContent)iterator.next();
            } while(newscontent.getId() != i);
            newsList.remove(newscontent);
        }
    }

    public ChannelList getChannelGroup()
    {
        return channelGroup;
    }

    public void setChannelGroup(ChannelList channellist)
    {
        channelGroup = channellist;
    }

    public List getNewsList()
    {
        return newsList;
    }

    public void setNewsList(List list)
    {
        newsList = list;
    }
    
}
