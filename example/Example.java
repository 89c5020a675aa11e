import com.alibaba.fastjson.JSONObject;

import im.qingtui.qbee.open.platfrom.base.common.constants.UrlConstants;
import im.qingtui.qbee.open.platfrom.base.model.enums.HttpRequestTypeEnum;
import im.qingtui.qbee.open.platfrom.base.model.param.base.BaseEmployeeNoParam;
import im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseData;
import im.qingtui.qbee.open.platfrom.base.model.vo.token.Token;
import im.qingtui.qbee.open.platfrom.base.service.HttpCommonRequestService;
import im.qingtui.qbee.open.platfrom.base.service.TokenService;

/**
 * 示例：获取 token，再携带 token 调用一个接口
 */
public class Example {

    public static void main(String[] args) {
        Token token = TokenService.getToken();
        System.out.println("token: " + token.getToken() + ", expires at " + token.getTokenExpirationTime());

        BaseData<JSONObject> reply = HttpCommonRequestService.baseHttpRequest(HttpRequestTypeEnum.GET,
                UrlConstants.API_URL + "/employee/info", new BaseEmployeeNoParam("E001"));
        System.out.println("reply: code=" + reply.getCode() + ", message=" + reply.getMessage() + ", data=" + reply.getData());
    }
}
