package im.qingtui.qbee.open.platfrom.base.model.param.http;

import org.apache.http.message.BasicHeader;

/**
 * @Description: Http 请求头
 */
public class RequestHeader extends BasicHeader {

    public RequestHeader(String name, String value) {
        super(name, value);
    }
}
