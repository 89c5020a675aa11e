/*
 * Builds the token endpoint URLs from the "base.url" setting when the class loads, with each one
 * hanging off OPEN_URL.
 */
package im.qingtui.qbee.open.platfrom.base.common.constants;

import im.qingtui.qbee.open.platfrom.base.common.utils.ConfigUtils;

/**
 * 认证所需URL统一管理
 */
public class UrlConstants {

    /**
     * Read once at class load, so "base.url" must be set before this class is first used; a later
     * setValue does not change these strings.
     */
    public static String API_URL = ConfigUtils.getValue("base.url") + "/api";
    public static String OPEN_URL = API_URL + "/op";

    /**
     * 获取token的地址
     */
    public static final String GET_TOKEN_URL = OPEN_URL + "/token";

    /**
     * 刷新access/auth token
     */
    public static final String REFRESH_TOKEN_URL = OPEN_URL + "/auto/refresh";

    /**
     * 强制刷新access token
     */
    public static final String FORCE_REFRESH_TOKEN_URL = OPEN_URL + "/force/refresh";

}
