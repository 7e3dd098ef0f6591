/*
 * Process-wide singleton holding in-memory news state: a news list kept in step with the favourite
 * operations, the current channel list, and a set of favourite ids. addFavorite and removeNews
 * write to the database through NewsDao first and then update the in-memory list to match.
 */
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
        // Created on the first call and reused by every later call.
        if(instance == null)
            instance = new NewsDataStore();
        return instance;
    }

    public void addFavoriteId(String id)
    {
        favoriteIds.add(id);
    }

    public boolean addFavorite(Context context, NewsContent content)
    {
        // The in-memory list changes only when the database insert reports success, so a failed
        // insert leaves it untouched.
        boolean added = (new NewsDao(context)).addFavorite(content, "");
        if(added)
        {
            if(newsList == null)
                newsList = new ArrayList();
            // New favourites go in at index 0, so the newest comes first.
            newsList.add(0, content);
        }
        return added;
    }

    public void removeNews(Context context, int id)
    {
        (new NewsDao(context)).deleteFavorite(id);
        if(newsList != null)
        {
            Iterator iterator = newsList.iterator();
            NewsContent content;
            // Walks the list until the first item whose id equals id; if none matches it returns
            // without removing anything, and only that first match is removed.
            do
            {
                if(!iterator.hasNext())
                    return;
                content = (NewsContent)iterator.next();
            } while(content.getId() != id);
            newsList.remove(content);
        }
    }

    public ChannelList getChannelGroup()
    {
        return channelGroup;
    }

    public void setChannelGroup(ChannelList channelGroup)
    {
        this.channelGroup = channelGroup;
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
