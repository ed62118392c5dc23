/*
 * Mutable snapshot of one battery broadcast, filled by BatteryMonitor. Here percent is rawPercent
 * clamped to 0–100.
 */
package gallalix;

public class BatteryStatus {

    /**
     * 电量值
     */
    public int level;

    /**
     * 电量刻度
     */
    public int scale;

    /**
     * 充电状态
     */
    public int status;

    /**
     * 限制在0-100之间的电量百分比
     */
    public int percent;

    /**
     * 未经限制的电量百分比
     */
    int rawPercent;

    /**
     * 电源接入类型
     */
    public int plugged;
}
