package im.qingtui.qbee.open.platfrom.base.model.vo.token;

import lombok.Data;

/**
 * @Description: 令牌
 */
@Data
public class Token {

    /**
     * jwt 令牌
     */
    private String token;

    /**
     * 过期时间，毫秒时间戳
     */
    private long tokenExpirationTime;
}
