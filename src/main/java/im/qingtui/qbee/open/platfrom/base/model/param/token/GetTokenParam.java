package im.qingtui.qbee.open.platfrom.base.model.param.token;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description: 获取 token 所需要的参数
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetTokenParam {
    /**
     * 服务标识
     */
    private String serviceId;
    /**
     * 服务秘钥
     */
    private String serviceSecret;

}
