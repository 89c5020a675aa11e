/*
 * Runs a generic authenticated HTTP call and repackages its outcome as a BaseData holding the
 * code, the message and the data JSON.
 */
package im.qingtui.qbee.open.platfrom.base.service;

import com.alibaba.fastjson.JSONObject;

import im.qingtui.qbee.open.platfrom.base.common.utils.HttpClientRequestUtils;
import im.qingtui.qbee.open.platfrom.base.common.utils.TokenUtils;
import im.qingtui.qbee.open.platfrom.base.model.enums.HttpRequestTypeEnum;
import im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseData;
import im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseHttpVO;

/**
 * @Description: Http 请求通用方法
 */
public class HttpCommonRequestService {

    /**
     * 基本请求方法
     * @param httpRequestTypeEnum 请求类型枚举
     * @param url 请求的 URL
     * @param param 请求参数，支持任意类型，与请求的 content-type 有关
     * @return 返回 {@link im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseData<JSONObject>} 格式数据
     */
    public static BaseData<JSONObject> baseHttpRequest(HttpRequestTypeEnum httpRequestTypeEnum, String url, Object param) {

        // TokenUtils.getToken() is evaluated on every call and passed to HttpClientRequestUtils
        // together with the verb, URL and parameter. The resulting code, message and data JSON are
        // then copied unchanged into a new BaseData. A failing status therefore reaches the caller
        // as the code in the returned object; this method does not check it.
        BaseHttpVO baseHttpVO = HttpClientRequestUtils.getBaseHttpVO(httpRequestTypeEnum, url, TokenUtils.getToken(), param);
        BaseData<JSONObject> baseData = new BaseData<>();
        baseData.setCode(baseHttpVO.getCode());
        baseData.setMessage(baseHttpVO.getMessage());
        baseData.setData(baseHttpVO.getDataJson());
        return baseData;
    }

}
