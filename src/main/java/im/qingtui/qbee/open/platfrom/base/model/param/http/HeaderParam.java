package im.qingtui.qbee.open.platfrom.base.model.param.http;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description: 携带 token 请求 jwt 令牌参数
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class HeaderParam {

    /**
     * jwt 令牌
     */
    private String Authorization;
}
