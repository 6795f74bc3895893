/*
 * Decides whether slot-grouped ads may be shown or clicked, counts each show and click per slot
 * per calendar day, and stores a per-node basketball tally, all in preferences as Gson JSON. Each
 * gate combines three things: a slot's switch in BounceAppState.posterList, that slot's own daily
 * limits, and the daily totals across all slots measured against BounceAppState.appConfig. Counts
 * live in maps from slot id to count under keys that end with getDateSuffix(), so each day starts
 * from empty maps. recordAdShow and recordAdClick write the counts that the gates read, so a show
 * must be recorded before the limits can take effect.
 */
package vpn.store.bounce.appManager;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import utils.PrefWriter;

import vpn.store.bounce.okhttp.addata.BouncePosterBean;
import vpn.store.bounce.okhttp.data.BounceAppConfigBean;
import vpn.store.bounce.okhttp.data.BounceNodeBean;
import vpn.store.bounce.okhttp.data.BouncePlayBasketballBean;

/**
 * BounceHwAdsLimitManager 用于跟踪和限制华为广告的展示次数和点击次数。
 */
public final class BounceHwAdsLimitManager {
    /**
     * Set once by the constructor; every preference read and write in this class goes through this
     * context.
     */
    public final Context context;

    // 使用volatile关键字保证多线程下的可见性
    public static volatile BounceHwAdsLimitManager instance;


    public BounceHwAdsLimitManager(Context ctx) {
        context = ctx;
    }

    // 获取BounceHwAdsLimitManager实例的静态方法，确保实例的唯一性
    public static BounceHwAdsLimitManager getInstance(Context ctx) {
        // The Context passed on the first successful call is the one kept; later calls return that
        // instance and ignore their argument.
        if (instance == null) { // 第一次判空，用于避免不必要的同步
            synchronized (BounceHwAdsLimitManager.class) {
                if (instance == null) { // 第二次判空，防止多个线程在第一次判空通过后重复实例化
                    instance = new BounceHwAdsLimitManager(ctx);
                }
            }
        }
        return instance;
    }

    // 该广告位的开关是否为开启(1)
    public static boolean isPosterEnabled(int adType) {
        // Takes the first poster whose getAdslie() equals adType; later entries with the same id
        // are never looked at.
        BouncePosterBean bouncePosterBean = null;
        for (BouncePosterBean posterBean : BounceAppState.posterList) {
            if (posterBean.getAdslie() == adType) {
                bouncePosterBean = posterBean;
                break;
            }
        }
        // A slot with no poster entry counts as off, and so does any switch value other than 1.
        return bouncePosterBean != null && bouncePosterBean.getSwitch() == 1;
    }

    // 按天区分次数记录的键后缀：-年-月-日（月份从0开始）
    public static String getDateSuffix() {
        // Calendar.getInstance() uses the device's default time zone, so the daily key changes at
        // local midnight.
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH starts at zero, so the fifth day of the third month of a year gives a
        // suffix ending in "-2-5"; nothing here removes the keys of earlier days.
        return "-" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }


    //判断该广告位是否可点击，同时要求当日点击和展示总次数均未超出配额
    public boolean canClickAd(int adType) {
        // Short-circuit order: the slot check runs first, and the two global total checks run only
        // if it passes.
        return isPosterAvailable(adType) && hasClickQuota() && hasShowQuota();
    }

    //该广告位开关开启，且当日点击次数和展示次数均未超过该广告位的上限
    public boolean isPosterAvailable(int adType) {
        BouncePosterBean bouncePosterBean = null;
        for (BouncePosterBean posterBean : BounceAppState.posterList) {
            if (posterBean.getAdslie() == adType) {
                bouncePosterBean = posterBean;
                break;
            }
        }
        // Reads today's click map before the switch check; its value is only used once the poster
        // is known to be present and on.
        String json = (String) PrefWriter.read(context, "", "bounce_hw_ad_click_times_key" + getDateSuffix());
        // Here only a switch of 0 blocks the slot, unlike isPosterEnabled, which requires exactly
        // 1.
        if (bouncePosterBean == null || bouncePosterBean.getSwitch() == 0) {
            return false;
        }
        Map<Integer, Integer> currentAdCounts = new GsonBuilder().create().fromJson(json, new TypeToken<Map<Integer, Integer>>() {
        }.getType());
        // When the stored text parses to null (nothing usable saved for today), an empty map
        // stands in, so every slot's count reads as 0.
        if (currentAdCounts == null) {
            currentAdCounts = new HashMap<>();
        }
        // Needs clicks below the slot's getClickNumber() and also shows below its own show limit;
        // with a click limit of 2 and 2 clicks recorded, 2 < 2 is false and the slot is
        // unavailable.
        return currentAdCounts.getOrDefault(adType, 0) < bouncePosterBean.getClickNumber() &&
                canShowPosterAdFigure(adType);
    }

    //该广告位开关开启，且当日展示次数未超过该广告位的上限
    public boolean canShowPosterAdFigure(int adType) {
        BouncePosterBean bouncePosterBean = null;
        for (BouncePosterBean posterBean : BounceAppState.posterList) {
            if (posterBean.getAdslie() == adType) {
                bouncePosterBean = posterBean;
                break;
            }
        }
        // Same lookup as isPosterAvailable, but against today's show map and the slot's
        // getTotalRepresentCount() limit.
        String json = (String) PrefWriter.read(context, "", "bounce_hw_ad_show_times_key" + getDateSuffix());
        if (bouncePosterBean == null || bouncePosterBean.getSwitch() == 0) {
            return false;
        }
        Map<Integer, Integer> currentAdCounts = new GsonBuilder().create().fromJson(json, new TypeToken<Map<Integer, Integer>>() {
        }.getType());
        if (currentAdCounts == null) {
            currentAdCounts = new HashMap<>();
        }
        // A slot with a show limit of 0 can never be shown, because 0 < 0 is false.
        return currentAdCounts.getOrDefault(adType, 0) < bouncePosterBean.getTotalRepresentCount();
    }


    //判断该类型广告是否可以展示
    public boolean canShowAd(int adType) {
        //该广告类型所在分组中是否有广告位开关开启
        if (isAdTypeEnabled(adType)) {
            //再判断分组中是否有可用的广告位，以及当日点击和展示总次数是否在配额内
            return isAnyPosterEnabled(adType) && hasClickQuota() && hasShowQuota();
        } else {
            // When no switch in the group is on, the availability and quota checks are skipped
            // entirely.
            return false;
        }
    }

    /**
     * 判断当前入参的广告类型所在分组中是否有任一广告位开关开启
     *
     * @param adType 广告类型参数
     * @return true支持，否则不支持
     */
    public static boolean isAdTypeEnabled(int adType) {
        // Groups the slot ids: ids in the same case list share one answer, so turning on any
        // switch in a group enables every type in it. Any id not listed returns false.
        switch (adType) {
            case 0:   //冷插页
            case 1:   //热插页
            case 2:   //返回首页插页
            case 111: //签到页插页
                // Interstitial group: cold start, hot start, back-to-home and sign-in.
                return isPosterEnabled(0) || isPosterEnabled(1) || isPosterEnabled(2) || isPosterEnabled(111);
            case 3:  //链接插页
            case 4:  //断开链接插页
            case 7:  //报告页返回首页插页
            case 32: //扫描插页
            case 87: //排行榜返回首页插页
                // Connect, disconnect, report-back, scan and rank-back interstitials form the
                // second group.
                return isPosterEnabled(3) || isPosterEnabled(32) || isPosterEnabled(87) || isPosterEnabled(7) || isPosterEnabled(4);

            case 5:   //首页原生
            case 17:  //地图页原生
            case 112: //签到页原生
                return isPosterEnabled(5) || isPosterEnabled(17) || isPosterEnabled(112);
            case 6:  //报告页原生
            case 86: //排行榜原生
                return isPosterEnabled(6) || isPosterEnabled(86);
        }
        // An unknown adType gives false, so canShowAd rejects it.
        return false;
    }


    //根据当前入参的广告类型判断相关广告位中是否有任一可用
    public boolean isAnyPosterEnabled(int adType) {
        // Unlike isAdTypeEnabled, this checks each candidate's own switch together with its daily
        // click and show counts, and the candidate sets differ from the switch groups.
        switch (adType) {
            case 0:                         // 冷插页
                // Only type 0 also considers slot 0; types 1, 2 and 111 never look at slot 0.
                return isPosterAvailable(0) || isPosterAvailable(1) || isPosterAvailable(2) || isPosterAvailable(111);
            case 1:                         // 热插页
            case 2:                         // 返回首页插页
            case 111:                       // 签到页插页
                // For these types, a slot counts as usable if it has remaining quota, even when it
                // is a different slot from the one that was requested.
                return isPosterAvailable(1) || isPosterAvailable(2) || isPosterAvailable(111);
            case 3:                         // 链接插页
            case 4:                         // 断开链接插页
            case 7:                         // 报告页返回首页插页
            case 32:                        // 扫描插页
            case 87:                        // 排行榜返回首页插页
                // Connection-related types may fall back on the hot, back-to-home and sign-in
                // interstitial slots as well as on their own group.
                return isPosterAvailable(1) || isPosterAvailable(2) ||
                        isPosterAvailable(3) || isPosterAvailable(32) || isPosterAvailable(87)
                        || isPosterAvailable(111) || isPosterAvailable(7) || isPosterAvailable(4);

            case 5:                         // 首页原生
            case 17:                        // 地图页原生
            case 112:                       // 签到页原生
                return isPosterAvailable(5) || isPosterAvailable(17) || isPosterAvailable(112);
            case 6:                         // 报告页原生
            case 86:                        // 排行榜原生
                // Report and rank native types also accept the home, map and sign-in native slots.
                return isPosterAvailable(6) || isPosterAvailable(5) || isPosterAvailable(17) || isPosterAvailable(86) || isPosterAvailable(112);
        }
        return false;
    }

    // 检查是否在展示次数配额内
    public boolean hasShowQuota() {
        // The total is summed over every slot in today's show map and compared with the app-wide
        // daily show limit.
        String key = "bounce_hw_ad_show_times_key" + getDateSuffix();
        BounceAppConfigBean appConfig = BounceAppState.appConfig;
        if (appConfig != null) {
            // For example, with a map of {1:3, 5:2} and a limit of 5, the total is 5 and 5 < 5 is
            // false, so no more ads are allowed today.
            return getAdCountForKey(key) < appConfig.getUserQuotidianTopAdsDisplayFigure();
        }
        // Before appConfig is loaded the quota counts as used up, so canShowAd and canClickAd both
        // return false.
        return false;
    }

    // 检查是否在点击次数配额内
    public boolean hasClickQuota() {
        String key = "bounce_hw_ad_click_times_key" + getDateSuffix();
        BounceAppConfigBean appConfig = BounceAppState.appConfig;
        if (appConfig != null) {
            // The same rule as hasShowQuota, applied to today's click map and the daily click
            // limit.
            return getAdCountForKey(key) < appConfig.getUserQuotidianExtremeSlapDigit();
        }
        return false;
    }

    // 根据键获取广告次数（展示或点击）
    public int getAdCountForKey(String key) {
        // Shared by hasShowQuota and hasClickQuota; the key decides whether shows or clicks are
        // summed.
        String json = (String) PrefWriter.read(context, "", key);
        Map<Integer, Integer> currentAdCounts = new GsonBuilder().create().fromJson(json, new TypeToken<Map<Integer, Integer>>() {
        }.getType());
        // A missing or unparsable value becomes an empty map, so the sum is 0.
        if (currentAdCounts == null) {
            currentAdCounts = new HashMap<>();
        }
        // 汇总所有类型广告的次数
        return currentAdCounts.getOrDefault(0, 0)
                + currentAdCounts.getOrDefault(1, 0)
                + currentAdCounts.getOrDefault(2, 0)
                + currentAdCounts.getOrDefault(3, 0)
                + currentAdCounts.getOrDefault(4, 0)
                + currentAdCounts.getOrDefault(7, 0)
                + currentAdCounts.getOrDefault(32, 0)
                + currentAdCounts.getOrDefault(5, 0)
                + currentAdCounts.getOrDefault(6, 0)
                + currentAdCounts.getOrDefault(17, 0)
                + currentAdCounts.getOrDefault(86, 0)
                + currentAdCounts.getOrDefault(87, 0)
                + currentAdCounts.getOrDefault(111, 0)
                + currentAdCounts.getOrDefault(112, 0);

    }

    // 通知管理器广告已展示，并增加展示计数
    public void recordAdShow(int adType) {
        // Records a show for adType only if that id has a poster entry; the switch state is not
        // checked here.
        BouncePosterBean bouncePosterBean = null;
        for (BouncePosterBean posterBean : BounceAppState.posterList) {
            if (posterBean.getAdslie() == adType) {
                bouncePosterBean = posterBean;
                break;
            }
        }
        String key = "bounce_hw_ad_show_times_key" + getDateSuffix();
        String json = (String) PrefWriter.read(context, "", key);
        // An unknown slot returns without writing anything.
        if (bouncePosterBean == null) {
            return;
        }
        Map<Integer, Integer> currentAdCounts = new GsonBuilder().create().fromJson(json, new TypeToken<Map<Integer, Integer>>() {
        }.getType());
        if (currentAdCounts == null) {
            currentAdCounts = new HashMap<>();
        }
        int adCount = currentAdCounts.getOrDefault(adType, 0);
        // The count stops at the slot's getTotalRepresentCount(); with a limit of 3 and a stored
        // count of 3, the map is left unchanged and nothing is written.
        if (adCount < bouncePosterBean.getTotalRepresentCount()) {
            currentAdCounts.put(adType, adCount + 1);
            PrefWriter.write(context, new GsonBuilder().create().toJson(currentAdCounts), key);
        }

        // Logs today's total using logAdCounts, which leaves out slots 111 and 112, so the logged
        // figure can be lower than the getAdCountForKey total that hasShowQuota compares.
        BounceAppConfigBean appConfig = BounceAppState.appConfig;
        if (appConfig != null) {
            Log.i("bounce_test_log", "isAllHwAdShowTimesLog::" + "总展示次数-》" + logAdCounts("bounce_hw_ad_show_times_key" + getDateSuffix()));
            appConfig.getUserQuotidianTopAdsDisplayFigure();
        }
    }

    /**
     * 更新打篮球得分、成功-失败次数
     *
     * @param score   本次得分
     * @param fail    本次失败次数
     * @param success 本次成功次数
     */
    public void recordBasketballResult(int score, int fail, int success) {
        // Without a matching country node the result is dropped, and no stored data is touched.
        BounceNodeBean bounceNodeBean = BounceAppState.findCountryNode();
        if (bounceNodeBean == null) {
            return;
        }
        // This counter is only raised on the in-memory node object; the stored list keeps its own
        // totalTimes per entry.
        bounceNodeBean.setPlayBasketballTimes(bounceNodeBean.getPlayBasketballTimes() + 1);
        String designationEn = bounceNodeBean.getDesignationEn();
        Map<String, String> pointNames = bounceNodeBean.getPointNames();
        // The stored list is a JSON array of BouncePlayBasketballBean; a null parse starts a new
        // list.
        String json = (String) PrefWriter.read(context, "", "bounce_play_basketball_key");
        ArrayList<BouncePlayBasketballBean> list = new GsonBuilder().create().fromJson(json, new TypeToken<ArrayList<BouncePlayBasketballBean>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        BouncePlayBasketballBean playBasketballBean = null;
        for (BouncePlayBasketballBean bean : list) {
            // Entries are matched by getDesignationEn(); the first match gets this result added to
            // its fail, success and score totals, and its game count goes up by one.
            if (bean != null && bean.getDesignationEn().equals(designationEn)) {

                bean.setFail(bean.getFail() + fail);
                bean.setSuccess(bean.getSuccess() + success);
                bean.setTotalScore(bean.getTotalScore() + score);
                bean.setTotalTimes(bean.getTotalTimes() + 1);

                playBasketballBean = bean;
                break;
            }
        }
        // When no entry matches, a new one is added with this game's figures and a game count of
        // 1; it also copies the node's pointNames.
        if (playBasketballBean == null) {
            BouncePlayBasketballBean playBasketballBean1 = new BouncePlayBasketballBean();
            playBasketballBean1.setDesignationEn(designationEn);
            playBasketballBean1.setPointNames(pointNames);
            playBasketballBean1.setFail(fail);
            playBasketballBean1.setSuccess(success);
            playBasketballBean1.setTotalScore(score);
            playBasketballBean1.setTotalTimes(1);
            list.add(playBasketballBean1);
        }
        // The whole list is written back each time, replacing what was stored under this key.
        PrefWriter.write(context, new GsonBuilder().create().toJson(list), "bounce_play_basketball_key");
    }

    /**
     * 获取已保存的打篮球游戏数据
     *
     * @return 游戏数据列表，没有数据时为空列表
     */
    public ArrayList<BouncePlayBasketballBean> getPlayBasketballData() {
        // Logs the raw stored JSON before parsing it.
        String json = (String) PrefWriter.read(context, "", "bounce_play_basketball_key");
        Log.i("bounce_test", "getPlayBasketballData::" + json);
        ArrayList<BouncePlayBasketballBean> list = new GsonBuilder().create().fromJson(json, new TypeToken<ArrayList<BouncePlayBasketballBean>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    // 通知管理器广告被点击，并增加点击计数
    public void recordAdClick(int adType) {
        // Mirrors recordAdShow, but works on today's click map and is capped by the slot's
        // getClickNumber().
        BouncePosterBean bouncePosterBean = null;
        for (BouncePosterBean posterBean : BounceAppState.posterList) {
            if (posterBean.getAdslie() == adType) {
                bouncePosterBean = posterBean;
                break;
            }
        }
        String key = "bounce_hw_ad_click_times_key" + getDateSuffix();
        String json = (String) PrefWriter.read(context, "", key);
        if (bouncePosterBean == null) {
            return;
        }
        Map<Integer, Integer> currentAdCounts = new GsonBuilder().create().fromJson(json, new TypeToken<Map<Integer, Integer>>() {
        }.getType());
        if (currentAdCounts == null) {
            currentAdCounts = new HashMap<>();
        }
        int adCount = currentAdCounts.getOrDefault(adType, 0);
        // At the cap the click is not counted, so the stored value never goes above
        // getClickNumber().
        if (adCount < bouncePosterBean.getClickNumber()) {
            currentAdCounts.put(adType, adCount + 1);
            PrefWriter.write(context, new GsonBuilder().create().toJson(currentAdCounts), key);
        }

        BounceAppConfigBean appConfig = BounceAppState.appConfig;
        if (appConfig != null) {
            // The total in this log comes from logAdCounts, so slots 111 and 112 are not part of
            // it.
            Log.i("bounce_test_log", "isAllHwAClickTimes::" + "总点击次数-》" + logAdCounts("bounce_hw_ad_click_times_key" + getDateSuffix()));
            appConfig.getUserQuotidianExtremeSlapDigit();
        }

    }

    //打印当前各广告位次数日志，并返回次数合计（不含签到页插页和签到页原生）
    public int logAdCounts(String key) {
        // Reads the map for whichever key is passed in; both recordAdShow and recordAdClick pass
        // today's key.
        String json = (String) PrefWriter.read(context, "", key);
        Map<Integer, Integer> currentAdCounts = new GsonBuilder().create().fromJson(json, new TypeToken<Map<Integer, Integer>>() {
        }.getType());
        if (currentAdCounts == null) {
            currentAdCounts = new HashMap<>();
        }
        // 各广告位次数
        int spAdTimes = currentAdCounts.getOrDefault(0, 0);
        int hotAdTimes = currentAdCounts.getOrDefault(1, 0);
        int exAdTimes = currentAdCounts.getOrDefault(2, 0);
        int connectedAdTimes = currentAdCounts.getOrDefault(3, 0);
        int rewardedAdTimes = currentAdCounts.getOrDefault(4, 0);
        int identifyReturnHomeAdTimes = currentAdCounts.getOrDefault(7, 0);
        int hwRankReturnHomeAdTimes = currentAdCounts.getOrDefault(87, 0);
        int hwSacInsertAdTime = currentAdCounts.getOrDefault(32, 0);
        int hwSignInsertAdTime = currentAdCounts.getOrDefault(111, 0);

        int IndexNativeAdTimes = currentAdCounts.getOrDefault(5, 0);
        int ReportNativeAdTimes = currentAdCounts.getOrDefault(6, 0);
        int MapNativeAdTimes = currentAdCounts.getOrDefault(17, 0);
        int RankNativeAdTimes = currentAdCounts.getOrDefault(86, 0);
        int SignInAdTimes = currentAdCounts.getOrDefault(112, 0);

        Log.i("bounce_test_log",
                "spAdTimes::" + "冷插页-》" + spAdTimes
                        + "热插页-》" + hotAdTimes
                        + "返回首页插页-》" + exAdTimes
                        + "链接插页-》" + connectedAdTimes
                        + "断开链接插页-》" + rewardedAdTimes
                        + "报告页返回首页插页-》" + identifyReturnHomeAdTimes
                        + "排行榜返回首页插页-》" + hwRankReturnHomeAdTimes
                        + "扫描插页-》" + hwSacInsertAdTime
                        + "签到页插页-》" + hwSignInsertAdTime
                        + "\n首页原生-》" + IndexNativeAdTimes
                        + "报告页原生-》" + ReportNativeAdTimes
                        + "地图页原生-》" + MapNativeAdTimes
                        + "排行榜原生-》" + RankNativeAdTimes
                        + "签到页原生-》" + SignInAdTimes
        );
        // This total is returned to the logging callers in recordAdShow and recordAdClick, and the
        // quota checks do not use it.
        return spAdTimes + hotAdTimes + exAdTimes + connectedAdTimes + rewardedAdTimes
                + identifyReturnHomeAdTimes + hwSacInsertAdTime
                + IndexNativeAdTimes + ReportNativeAdTimes + MapNativeAdTimes + RankNativeAdTimes + hwRankReturnHomeAdTimes;
    }

}
