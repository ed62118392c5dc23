/*
 * Sends each stats event to EventRecorder. Events, actions and results also go to RemoteReporter,
 * while reportJson and reportCount stay local. The channel is read once per call, so the local and
 * remote copies of one call carry the same value.
 */
package gallalix;

import android.content.Context;

import org.json.JSONObject;

/**
 * Every call records locally through EventRecorder. All calls except reportJson and reportCount
 * also report remotely, with the channel read from DebugConfig on each call.
 */
public class SceneryStatsReporter {

    /**
     * @category 上报自定义json数据
     */
    public static void reportJson(Context context, String eventType, JSONObject json) {
        // Stored only through EventRecorder, with no channel attached.
        EventRecorder.getInstance(context).recordJson(eventType, json);
    }

    /**
     * @param eventType 事件类型
     * @param titleKey  聚合名key
     * @param amount    新增的数量
     * @category 上报聚合事件总数
     */
    public static void reportCount(Context context, String eventType, String titleKey, Number amount) {
        // Adds amount to the count for titleKey. Nothing is sent remotely.
        EventRecorder.getInstance(context).recordCount(eventType, titleKey, amount);
    }

    /**
     * @param eventsType 事件类型
     * @param catagory1  分类一
     * @param catagory2  分类一下的二级分类
     * @category 上报基本统计
     */
    public static void reportEvent(Context context, String eventsType, String catagory1, String catagory2) {
        int channel = DebugConfig.getChannel();
        EventRecorder.getInstance(context).recordEvent(eventsType, channel, catagory1, catagory2);
        // The remote call mirrors the local one argument for argument.
        RemoteReporter.reportEvent(context, eventsType, channel, catagory1, catagory2);
    }

    /**
     * @param eventsType   事件类型
     * @param catagory1    分类一
     * @param catagory2    分类一下的二级分类
     * @param catagoryType 样式类型
     * @category 上报二级的基本统计，远程只上报二级分类
     */
    public static void reportEventDetail(Context context, String eventsType, String catagory1, String catagory2, String catagoryType) {
        int channel = DebugConfig.getChannel();
        EventRecorder.getInstance(context).recordEventDetail(eventsType, channel, catagory1, catagory2, catagoryType);
        // The remote report gets catagory2 and catagoryType in the slots where reportEvent sends
        // catagory1 and catagory2, so catagory1 is recorded only locally.
        RemoteReporter.reportEvent(context, eventsType, channel, catagory2, catagoryType);
    }

    /**
     * @param eventsType 事件类型
     * @param catagory1  分类一
     * @param catagory2  分类一下的二级分类
     * @category 上报按钮点击的统计
     */
    public static void reportAction(Context context, String eventsType, String catagory1, String catagory2) {
        int channel = DebugConfig.getChannel();
        EventRecorder.getInstance(context).recordAction(eventsType, channel, catagory1, catagory2);
        // Goes to RemoteReporter.reportAction, a separate remote entry from reportEvent.
        RemoteReporter.reportAction(context, eventsType, channel, catagory1, catagory2);
    }

    /**
     * @param eventsType 事件类型
     * @param catagory1  分类一
     * @param catagory2  分类一下的二级分类
     */
    public static void reportResult(Context context, String eventsType, String catagory1, String catagory2) {
        int channel = DebugConfig.getChannel();
        EventRecorder.getInstance(context).recordResult(eventsType, channel, catagory1, catagory2);
        // Uses RemoteReporter.reportResult with the same arguments as the local record.
        RemoteReporter.reportResult(context, eventsType, channel, catagory1, catagory2);
    }

}
