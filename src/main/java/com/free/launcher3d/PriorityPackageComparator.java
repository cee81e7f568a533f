/*
 * Ranks AppInfo objects by where their package name appears in a fixed list, so apps named earlier
 * come first. The rank is the list index, and compare returns the difference of the two ranks.
 */
package com.free.launcher3d;

import com.free.launcher3d.bean.AppInfo;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PriorityPackageComparator
    implements Comparator
{

    public PriorityPackageComparator(LauncherModel launchermodel)
    {
        model = launchermodel;
        // Order matters here because an entry's index is its rank. indexOf returns the first
        // match, so a name listed twice keeps its earlier position.
        priorityPackages = Arrays.asList(new String[] {
            "com.tencent.mobileqq", "com.tencent.mm", "com.tencent.qqmusic", "com.facebook.katana", "com.facebook.orca", "com.twitter.android", "com.linkedin.android", "com.google.android.youtube", "messenger.social.chat.apps", "com.pinterest", 
            "com.google.android.apps.plus", "com.google.android.gm", "com.instagram.android", "com.snapchat.android", "com.skype.raider", "com.tumblr", "com.gcall.sns", "com.paypal.android.p2pmobile", "com.eg.android.AlipayGphone", "com.yuansfer.salemaster", 
            "com.taobao.taobao", "com.amazon.mShop.android.shopping", "com.jingdong.app.mall", "hk.alipay.wallet", "com.sankuai.meituan", "me.ele", "com.tmall.wireless", "com.ffgamestudio.fast12306", "com.ebay.global.gmarket", "com.sdu.didi.psnger", 
            "com.dianping.v1", "com.google.android.apps.youtube.music", "fm.xiami.main", "com.netease.cloudmusic", "com.ximalaya.ting.android", "com.tencent.qqlive", "com.qiyi.video", "com.spotify.music", "com.yahoo.mobile.client.android.flickr", "com.vkontakte.android", 
            "com.joelapenna.foursquared", "com.tinder", "com.hi5.app", "com.yingxiang.rrsp.society", "com.jnj.mocospace.android", "com.jnj.mocospace.android.plus", "flipboard.app", "com.deviantart.android.damobile", "com.hitwe.android", "com.path", 
            "ru.mamba.client", "com.okcupid.okcupid", "com.stumbleupon.android.app", "com.waplog.social", "mingle.android.mingle2", "com.unearby.sayhi", "com.ninegag.android.app", "com.wayn.android.WaynMeetPeople", "com.meetup", "com.yahoo.mobile.client.android.im", 
            "com.yahoo.mobile.client.android.mail", "com.tencent.androidqqmail", "com.askfm", "com.zoosk.zoosk", "com.badoo.mobile", "com.badoo.mobile.premium", "com.digilife.android.mlife", "com.hoott", "com.buzzfeed.android", "com.Slack", 
            "com.quora.android", "com.btb.minihompy", "com.viadeo.android", "com.topface.topface", "com.vimeo.android.videoapp", "com.myyearbook.m", "com.meetme.android.activities", "com.reddit.frontpage", "com.weheartit", "com.cheerfulinc.flipagram", 
            "com.diggreader", "com.twoo", "com.dating.two", "ru.ok.android", "com.microsoft.office.outlook", "com.mail.mobile.android.mail", "com.microsoft.office.outlook", "ru.mail.mailapp", "ru.yandex.mail", "com.yelp.android", 
            "com.sgiggle.production", "com.weico.international", "com.sina.weibo", "com.ebay.mobile", "com.evernote", "com.dropbox.android"
        });
    }

    public int compare(Object obj, Object obj1)
    {
        return comparePriority((AppInfo)obj, (AppInfo)obj1);
    }

    public int comparePriority(AppInfo info, AppInfo info2)
    {
        String s = info.packageName;
        String s1 = info2.packageName;
        // A null package name becomes the empty string. That string is not in the list, so the app
        // ranks like any other unlisted app.
        if(s == null)
            s = "";
        if(s1 == null)
            s1 = "";
        int i = priorityPackages.indexOf(s);
        int j = priorityPackages.indexOf(s1);
        // packages not in the list sort after all listed ones
        if(i == -1)
            i = priorityPackages.size();
        if(j == -1)
            j = priorityPackages.size();
        // Example: packages at index 0 and index 5 give 0 - 5 = -5, so the first sorts ahead. Two
        // unlisted apps both get size() and compare equal, so a stable sort such as
        // Collections.sort keeps their previous order. Both values stay between 0 and size(), so
        // the subtraction cannot overflow.
        return i - j;
    }

    final LauncherModel model;
    /**
     * Built with Arrays.asList, so the list is fixed-size: set works, but add and remove throw.
     */
    List<String> priorityPackages;
}
