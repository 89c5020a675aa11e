package im.qingtui.qbee.open.platfrom.base.model.dto.http;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.http.Header;

/**
 * @Description: Http 响应体
 */
@Data
@AllArgsConstructor
public class HttpResponseBodyDTO {

    /**
     * 响应数据
     */
    private String body;

    /**
     * 授权头
     */
    private Header[] AuthorizationHeaders;
}
