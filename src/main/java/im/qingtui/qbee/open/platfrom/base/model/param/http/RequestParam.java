package im.qingtui.qbee.open.platfrom.base.model.param.http;

import im.qingtui.qbee.open.platfrom.base.model.enums.RequestTypeEnum;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description: Http 请求参数
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RequestParam {

    /**
     * 参数名
     */
    private String name;

    /**
     * 参数值
     */
    private String value;

    /**
     * 参数的携带位置
     */
    private RequestTypeEnum requestType;
}
