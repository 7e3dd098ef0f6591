/*
 * The start of the app on this machine: starts the news server stand-in on the port of the app's
 * news_server setting, serving stubs/news-data (or the folder given as -DnewsData), starts the app
 * from its launcher on the Host, prints what the channel list shows, then stops the stand-in.
 *
 * Run: mvn -q test -Dtest=BrideFenHost
 */
package host;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bridefen.android.news.models.Channel;
import com.bridefen.android.news.phone.oushi.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrideFenHost {

	@Test
	public void start() throws Exception {
		int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.news_server)).getPort();
		HttpServer server = NewsServer.start(new File(System.getProperty("newsData", "stubs/news-data")), port);
		try {
			Activity activity = new Host().launch();
			System.out.println(activity.getClass().getSimpleName() + " shows:");
			ExpandableListView list = activity.findViewById(R.id.channelList);
			ExpandableListAdapter adapter = list.getExpandableListAdapter();
			for (int group = 0; adapter != null && group < adapter.getGroupCount(); group++) {
				System.out.println(((Channel) adapter.getGroup(group)).getName());
				for (int child = 0; child < adapter.getChildrenCount(group); child++) {
					View row = adapter.getChildView(group, child, false, null, list);
					TextView title = row.findViewById(R.id.newsItemTitle);
					System.out.println("  " + (title == null ? "(more)" : title.getText())
							+ ("topnews".equals(row.getTag()) ? " (with picture)" : ""));
				}
			}
		} finally {
			server.stop(0);
		}
	}
}
