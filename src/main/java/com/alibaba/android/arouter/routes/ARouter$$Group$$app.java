/*
 * Registers the fifteen activity routes of group "app" in the atlas map, keyed by path. Each entry
 * records the activity class, its path and group, and the names and kinds of the extras that
 * activity takes. ARouter$$Root$$app maps the group name "app" to this class, so the router can
 * load this table by group name when a path under /app/ is asked for.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galbevio.app.ui.activity.MainActivity;
import com.galbevio.app.ui.activity.my.AboutUsActivity;
import com.galbevio.app.ui.activity.my.CollectionActivity;
import com.galbevio.app.ui.activity.my.ContactUsActivity;
import com.galbevio.app.ui.activity.my.HistoricalRecordActivity;
import com.galbevio.app.ui.activity.my.MessageActivity;
import com.galbevio.app.ui.activity.my.MessageDetailActivity;
import com.galbevio.app.ui.activity.my.SettingActivity;
import com.galbevio.app.ui.activity.my.download.DownLoadActivity;
import com.galbevio.app.ui.activity.my.download.DownLoadVideoPlayActivity;
import com.galbevio.app.ui.activity.my.messageForumActivity;
import com.galbevio.app.ui.activity.search.SearchResultActivity;
import com.galbevio.app.ui.activity.video.ScreenActivity;
import com.galbevio.app.ui.activity.video.VideoPlayActivity;
import com.galbevio.app.ui.activity.video.VideoWebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of group "app". The numbers in the parameter maps are ARouter's TypeKind ordinals
 * of the injected fields (3 int, 8 String, 9 Serializable).
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Each path key must be unique, since a second put with the same key would replace the earlier
   * route. Every path starts with /app/, which matches the group name passed in each entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means the activity takes no injected extras. The values -1 and
    // -2147483648 (Integer.MIN_VALUE) are the priority and extra values a route gets when its
    // annotation sets neither.
    atlas.put("/app/about_us", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/app/about_us", "app", null, -1, -2147483648));
    atlas.put("/app/collection", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/app/collection", "app", null, -1, -2147483648));
    atlas.put("/app/contact_us", RouteMeta.build(RouteType.ACTIVITY, ContactUsActivity.class, "/app/contact_us", "app", null, -1, -2147483648));
    atlas.put("/app/download", RouteMeta.build(RouteType.ACTIVITY, DownLoadActivity.class, "/app/download", "app", null, -1, -2147483648));
    // The value under downLoadVideo must be Serializable (kind 9); DownLoadVideo implements
    // Serializable and so fits this extra.
    atlas.put("/app/download_video_play", RouteMeta.build(RouteType.ACTIVITY, DownLoadVideoPlayActivity.class, "/app/download_video_play", "app", new HashMap<String, Integer>(){{put("downLoadVideo", 9); }}, -1, -2147483648));
    atlas.put("/app/historical_record", RouteMeta.build(RouteType.ACTIVITY, HistoricalRecordActivity.class, "/app/historical_record", "app", null, -1, -2147483648));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", null, -1, -2147483648));
    atlas.put("/app/message", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/app/message", "app", null, -1, -2147483648));
    atlas.put("/app/message_detail", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/app/message_detail", "app", null, -1, -2147483648));
    atlas.put("/app/message_forum", RouteMeta.build(RouteType.ACTIVITY, messageForumActivity.class, "/app/message_forum", "app", new HashMap<String, Integer>(){{put("name", 8); }}, -1, -2147483648));
    // The keys are extra names, so callers must use exactly these spellings, for example
    // withString("projectionUrl", …) and withInt("id", …). The screen route takes four String
    // extras and one int.
    atlas.put("/app/screen", RouteMeta.build(RouteType.ACTIVITY, ScreenActivity.class, "/app/screen", "app", new HashMap<String, Integer>(){{put("projectionUrl", 8); put("name", 8); put("id", 3); put("url", 8); put("projection", 8); }}, -1, -2147483648));
    atlas.put("/app/search_result", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/app/search_result", "app", new HashMap<String, Integer>(){{put("search", 8); }}, -1, -2147483648));
    atlas.put("/app/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/setting", "app", null, -1, -2147483648));
    // There are six extras: five ints and the String name. isDownload is kind 3, an int rather
    // than a boolean, so callers must pass it with withInt.
    atlas.put("/app/video", RouteMeta.build(RouteType.ACTIVITY, VideoPlayActivity.class, "/app/video", "app", new HashMap<String, Integer>(){{put("continuePosition", 3); put("isDownload", 3); put("name", 8); put("currentPositionWhenPlaying", 3); put("typeId", 3); put("id", 3); }}, -1, -2147483648));
    // The url key also appears on the screen route, but each map is read only for its own
    // activity, so the two do not clash.
    atlas.put("/app/video_web", RouteMeta.build(RouteType.ACTIVITY, VideoWebActivity.class, "/app/video_web", "app", new HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
  }
}
