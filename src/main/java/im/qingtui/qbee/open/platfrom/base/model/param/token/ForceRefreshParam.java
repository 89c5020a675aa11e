package im.qingtui.qbee.open.platfrom.base.model.param.token;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @Description: 强制刷新 token 所需要的参数
 */
@Data
@AllArgsConstructor
public class ForceRefreshParam {

    /**
     * 要刷新的令牌
     */
    private String refreshToken;
}
