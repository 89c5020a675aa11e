package im.qingtui.qbee.open.platfrom.base.model.vo.token;

import lombok.Data;

/**
 * @Description: 刷新得到的令牌
 */
@Data
public class RefreshToken {

    /**
     * jwt 令牌
     */
    private String token;
}
