package im.qingtui.qbee.open.platfrom.base.model.vo.token;

import lombok.Data;

/**
 * @Description: 当前持有的令牌，全局唯一
 */
@Data
public class TokenDTO {

    private static final TokenDTO TOKEN_DTO = new TokenDTO();

    /**
     * jwt 令牌
     */
    private String token;

    /**
     * 过期时间，毫秒时间戳，初始为 0
     */
    private long tokenExpirationTime;

    private TokenDTO() {
    }

    public static TokenDTO getTokenDTO() {
        return TOKEN_DTO;
    }
}
