/*
 * Deletes the checked favorites: for each true entry in activity.selected, it removes that item's
 * folder under the favorites directory and removes the item from NewsDataStore. It then rebuilds
 * selected for the remaining list and refreshes the adapter.
 */
package com.bridefen.android.news.phone;

import android.view.View;

import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.file.FileUtil;
import com.bridefen.android.news.models.NewsContent;

import java.io.File;

class DeleteFavoritesClickListener implements View.OnClickListener {

    final FaviateListActivity activity;

    DeleteFavoritesClickListener(FaviateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 从本地存储列表里删除
        if (activity.selected == null || activity.selected.length < 1) {
            // With nothing checked or no adapter yet, the store and the view are left untouched.
            return;
        }
        if (activity.adapter == null) {
            return;
        }
        // Walks from last to first, so removing item i does not shift the indexes of checked items
        // still to visit. selected must follow NewsDataStore's list order.
        for (int i = activity.selected.length - 1; i >=0; i--) {
            // The folder is deleted before removeNews, because its path uses the id read at the
            // same index.
            if (activity.selected[i]) {
                // 删除本地存储的文件
                FileUtil.deleteRecursively(new File(AppStorage
                        .getFavoriteDir(activity)
                        + "/"
                        + ((NewsContent) NewsDataStore.getInstance()
                                .getNewsList().get(i)).getId()));

                // 去除新闻
                NewsDataStore.getInstance().removeNews(activity,
                        ((NewsContent) NewsDataStore.getInstance().getNewsList()
                                .get(i)).getId());
            }
        }

        // selected is rebuilt all false at the new list size, or set to null when the list is
        // empty, so a later delete with nothing checked returns early.
        if (NewsDataStore.getInstance().getNewsList() != null
                && NewsDataStore.getInstance().getNewsList().size() > 0) {
            activity.selected = new boolean[NewsDataStore.getInstance().getNewsList().size()];

            for (int i = 0; i < NewsDataStore.getInstance().getNewsList()
                    .size(); i++) {
                activity.selected[i] = false;
            }
        } else {
            activity.selected = null;
        }
        activity.adapter.setItems(NewsDataStore.getInstance().getNewsList());

        activity.adapter.notifyDataSetChanged();
    }

}
