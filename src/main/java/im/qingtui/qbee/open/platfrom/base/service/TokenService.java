/*
 * Obtains and refreshes platform access tokens over HTTP. Each method sends its parameter object
 * through HttpClientRequestUtils and treats response code 0 as success. Any other code throws
 * IllegalRequestException, which wraps the response in a BaseResult. Tokens returned to callers
 * already carry the "Bearer " prefix, so callers must not add it again.
 */
package im.qingtui.qbee.open.platfrom.base.service;

import com.alibaba.fastjson.JSONObject;

import im.qingtui.qbee.open.platfrom.base.common.constants.UrlConstants;
import im.qingtui.qbee.open.platfrom.base.common.exception.IllegalRequestException;
import im.qingtui.qbee.open.platfrom.base.common.utils.ConfigUtils;
import im.qingtui.qbee.open.platfrom.base.common.utils.HttpClientRequestUtils;
import im.qingtui.qbee.open.platfrom.base.model.enums.HttpRequestTypeEnum;
import im.qingtui.qbee.open.platfrom.base.model.enums.QBeeResponseDataEnum;
import im.qingtui.qbee.open.platfrom.base.model.param.token.AutoRefreshParam;
import im.qingtui.qbee.open.platfrom.base.model.param.token.ForceRefreshParam;
import im.qingtui.qbee.open.platfrom.base.model.param.token.GetTokenParam;
import im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseHttpVO;
import im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseResult;
import im.qingtui.qbee.open.platfrom.base.model.vo.token.RefreshToken;
import im.qingtui.qbee.open.platfrom.base.model.vo.token.Token;

/**
 * @Description: Token 服务
 */
public class TokenService {

    /**
     * Sends the service id and secret by GET and, on code 0, maps the data JSON onto a Token. For
     * example, a returned token "abc" comes back as "Bearer abc".
     */
    public static Token getToken(String serviceId, String serviceSecret) {
        BaseHttpVO baseHttpVO = HttpClientRequestUtils.getBaseHttpVO(HttpRequestTypeEnum.GET, UrlConstants.GET_TOKEN_URL,
                new GetTokenParam(serviceId, serviceSecret));
        if (QBeeResponseDataEnum.STATUS_SUCCESS_CODE_0.getCode() == baseHttpVO.getCode()) {
            Token token = JSONObject.parseObject(baseHttpVO.getDataJson().toString(), Token.class);
            // 给令牌添加 Bearer 前缀
            token.setToken("Bearer " + token.getToken());
            return token;
        } else {
            throw new IllegalRequestException(new BaseResult(baseHttpVO));
        }
    }

    /**
     * Behaves like the two-argument form but reads the credentials from the "service.id" and
     * "service.secret" configuration keys.
     */
    public static Token getToken() {
        return getToken(ConfigUtils.getValue("service.id"), ConfigUtils.getValue("service.secret"));
    }

    /**
     * 自动刷新 token
     */
    public static RefreshToken autoRefreshToken(String refreshToken) {
        // Exchanges a refresh token for a new token by GET. The prefixing and the failure path
        // work as in getToken, and the result is mapped onto RefreshToken instead.
        BaseHttpVO baseHttpVO = HttpClientRequestUtils.getBaseHttpVO(HttpRequestTypeEnum.GET, UrlConstants.REFRESH_TOKEN_URL,
                new AutoRefreshParam(refreshToken));
        if (QBeeResponseDataEnum.STATUS_SUCCESS_CODE_0.getCode() == baseHttpVO.getCode()) {
            RefreshToken refreshTokenVO = JSONObject.parseObject(baseHttpVO.getDataJson().toString(), RefreshToken.class);
            // 给令牌添加 Bearer 前缀
            refreshTokenVO.setToken("Bearer " + refreshTokenVO.getToken());
            return refreshTokenVO;
        } else {
            throw new IllegalRequestException(new BaseResult(baseHttpVO));
        }
    }

    /**
     * 强制刷新 token
     */
    public static void forceRefreshToken(String refreshToken) {
        // Forces a refresh by POST and returns nothing, so the only visible outcome is the
        // exception thrown on a non-zero code.
        BaseHttpVO baseHttpVO = HttpClientRequestUtils.getBaseHttpVO(HttpRequestTypeEnum.POST, UrlConstants.FORCE_REFRESH_TOKEN_URL,
                new ForceRefreshParam(refreshToken));
        if (QBeeResponseDataEnum.STATUS_SUCCESS_CODE_0.getCode() != baseHttpVO.getCode()) {
            throw new IllegalRequestException(new BaseResult(baseHttpVO));
        }
    }

}
