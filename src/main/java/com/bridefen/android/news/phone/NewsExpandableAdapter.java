/*
 * Adapts channels and their news lists to an expandable list, with each channel as a group and
 * each of its news items as a child. A group with more than five items shows the first five plus a
 * More row until its flag in expandedFlags is set; after that, all its items show. The first item
 * of the first group gets a picture layout when its image file exists in the picture directory.
 * Rows are tagged "news", "more" or "topnews" so that getChildView can tell which recycled views
 * fit the requested position.
 */
package com.bridefen.android.news.phone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.models.Channel;
import com.bridefen.android.news.models.NewsContent;
import com.bridefen.android.news.phone.oushi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Groups match news lists by index: newsGroups.get(i) holds the items of channels.get(i).
     */
    List<Channel> channels;
    List<List<NewsContent>> newsGroups;

    /**
     * Entry i is true once group i is expanded. The list is sized from channels at construction,
     * so a group without a flag has all of its items counted by getChildrenCount.
     */
    List expandedFlags; // 每个分类的展开标志

    Activity activity;

    public NewsExpandableAdapter(Activity activity, List channels, List newsGroups) {
        this.activity = activity;
        this.channels = channels;
        this.newsGroups = newsGroups;

        expandedFlags = new ArrayList();
        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                expandedFlags.add(Boolean.valueOf(false));// 分组默认折叠
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes are not checked here; an out-of-range position raises from List.get.
        return ((List) newsGroups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        LinearLayout contentLayout;
        // The very first row never reuses convertView, since it may need the picture layout built
        // below.
        if (groupPosition > 0 || childPosition > 0) {
            if (convertView != null) {
                if ("news".equals(convertView.getTag())) {
                    // A "news" view is reused only where a news item belongs, that is, in an
                    // expanded group or below index 5; otherwise a fresh view is built.
                    if (/* 已展开 */((Boolean) expandedFlags.get(groupPosition)).booleanValue() || /* 当前项索引不到5 */(childPosition < 5)) {
                        TextView titleView = (TextView) convertView.findViewById(R.id.newsItemTitle);
                        titleView.setText(((NewsContent) ((List) newsGroups.get(groupPosition))
                                .get(childPosition)).getName());
                        titleView.getPaint().setFakeBoldText(true);

                        TextView desc = (TextView) convertView.findViewById(R.id.newsItemDesc);
                        desc.setText(((NewsContent) ((List) newsGroups.get(groupPosition))
                                .get(childPosition)).getDescription());

                        // convertView的点击事件也需要重新绑定
                        convertView.setOnClickListener(new RecycledNewsClickListener(this, groupPosition, childPosition));

                        // Rows alternate colors by child index: index 1, the second row, gets the
                        // even-line color and index 0 the odd-line color.
                        if (childPosition % 2 != 0) {
                            convertView.setBackgroundColor(activity.getResources().getColor(
                                    R.color.list_item_even_line_background));
                        } else {
                            convertView.setBackgroundColor(activity.getResources().getColor(
                                    R.color.list_item_odd_line_background));
                        }
                        return convertView;
                    }
                } else if ("more".equals(convertView.getTag())) {
                    // 未展开更多 并且 当前项索引为5
                    if (!((Boolean) expandedFlags.get(groupPosition)).booleanValue()
                            && (childPosition == 5)) {
                        // A "more" view fits only position 5 of a collapsed group; its listener is
                        // rebound to this group, because the view may come from another group.
                        convertView.setOnClickListener(new RecycledExpandClickListener(this, groupPosition));
                        return convertView;
                    }
                }
            }
        }

        // 获取title
        String title = ((NewsContent) ((List) newsGroups.get(groupPosition)).get(childPosition))
                .getName();

        // The picture layout is used only for group 0, child 0 whose image file, named by the
        // item's id, exists; otherwise that item falls through to a normal row. "topnews" views
        // are never matched for reuse, so this layout is rebuilt on each call.
        if (groupPosition == 0 && /* 第一组第一项(要求是有图片的) */childPosition == 0
                && new File(AppStorage.getPicDir(activity) + "/"
                        + ((NewsContent) ((List) newsGroups.get(groupPosition)).get(childPosition))
                                .getId()).exists()) {// 圖組新聞單獨呈現
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentLayout = (LinearLayout) inflater.inflate(R.layout.topnewsitem, null);
            ImageView img = (ImageView) contentLayout.findViewById(R.id.newsItemPic);
            if (img != null) {
                // decodeFile returns null when the file cannot be decoded, which leaves the image
                // empty.
                Bitmap bmp = BitmapFactory
                        .decodeFile(AppStorage.getPicDir(activity)
                                + "/"
                                + ((NewsContent) ((List) newsGroups.get(groupPosition))
                                        .get(childPosition)).getId());
                img.setImageBitmap(bmp);
            }
            if (new File(AppStorage.getPicDir(activity) + "/"
                    + ((NewsContent) ((List) newsGroups.get(groupPosition)).get(childPosition))
                            .getId()).exists()) {
                new File(AppStorage.getPicDir(activity) + "/"
                        + ((NewsContent) ((List) newsGroups.get(groupPosition)).get(childPosition))
                                .getId()).setLastModified(new Date().getTime());
            }
            TextView titleView = (TextView) contentLayout.findViewById(R.id.newsItemTitle);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setText(((NewsContent) ((List) newsGroups.get(groupPosition)).get(childPosition))
                    .getName());
            contentLayout.setTag("topnews");
            contentLayout
                    .setOnClickListener(new ChannelNewsClickListener(this, groupPosition, childPosition));

            if (childPosition % 2 != 0) {
                contentLayout.setBackgroundColor(activity.getResources().getColor(
                        R.color.list_item_even_line_background));
            } else {
                contentLayout.setBackgroundColor(activity.getResources().getColor(
                        R.color.list_item_odd_line_background));
            }
        } else {
            // In a collapsed group, index 5 becomes the More row; getChildrenCount reports 6 then,
            // so no higher index is asked for.
            if (!((Boolean) expandedFlags.get(groupPosition)).booleanValue()
                    && (childPosition >= 5)) {/* 当前项大于或等于索引5 */// 默认收缩
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                contentLayout = (LinearLayout) inflater.inflate(R.layout.news_more_expand,
                        null);
                contentLayout.setTag("more");// more tag
                contentLayout.setOnClickListener(new ExpandGroupClickListener(this, groupPosition));
                return contentLayout;
            }

            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentLayout = (LinearLayout) inflater.inflate(R.layout.newsitem, null);
            contentLayout.setTag("news");// news tag

            TextView titleView = (TextView) contentLayout.findViewById(R.id.newsItemTitle);
            titleView.setText(title);
            titleView.getPaint().setFakeBoldText(true);
            TextView desc = (TextView) contentLayout.findViewById(R.id.newsItemDesc);
            desc.setText(((NewsContent) ((List) newsGroups.get(groupPosition)).get(childPosition))
                    .getDescription());

            contentLayout.setOnClickListener(new NewsItemClickListener(this, groupPosition,
                    childPosition));

            if (childPosition % 2 != 0) {
                contentLayout.setBackgroundColor(activity.getResources().getColor(
                        R.color.list_item_even_line_background));
            } else {
                contentLayout.setBackgroundColor(activity.getResources().getColor(
                        R.color.list_item_odd_line_background));
            }
        }

        return contentLayout;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No data, or a group index past the list, gives zero children.
        if (newsGroups == null || newsGroups.size() <= groupPosition) {
            return 0;
        }

        // 如果虚拟展开标志集合折叠标志集合数少于当前组或当前组数据长度小于6, 则返回当前组日表长度
        if (expandedFlags.size() <= groupPosition
                || ((List) newsGroups.get(groupPosition)).size() <= 5) {
            // With five or fewer items, or no flag for this group, every item is listed and no
            // More row is needed.
            return ((List) newsGroups.get(groupPosition)).size();
        }

        // Example: a group of 8 items reports 8 once expanded and 6 while collapsed (indexes 0 to
        // 4 plus More at 5).
        if (((Boolean) expandedFlags.get(groupPosition)).booleanValue()) {
            return ((List) newsGroups.get(groupPosition)).size();
        } else {
            // 前5项加上“更多”项
            return 6;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return channels.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return channels.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String title = ((Channel) channels.get(groupPosition)).getName();
        // A recycled group view only gets its text replaced; the bold setting applied at inflation
        // stays on its paint.
        if (convertView != null) {
            ((TextView) convertView.findViewById(R.id.channelTitle)).setText(title);
        } else {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout contentLayout = (LinearLayout) inflater.inflate(R.layout.news_channelitem, null);
            TextView titleView = (TextView) contentLayout.findViewById(R.id.channelTitle);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setText(title);
            convertView = contentLayout;
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the lists change, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
