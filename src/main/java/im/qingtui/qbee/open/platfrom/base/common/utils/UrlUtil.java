/*
 * Declares an empty utility class that has no members.
 */
package im.qingtui.qbee.open.platfrom.base.common.utils;

public class UrlUtil {
}
