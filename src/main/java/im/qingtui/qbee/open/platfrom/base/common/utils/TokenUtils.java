/*
 * Keeps the access token in the shared TokenDTO instance and fetches a new one from TokenService
 * once the cached token is close to expiring.
 */
package im.qingtui.qbee.open.platfrom.base.common.utils;

import im.qingtui.qbee.open.platfrom.base.model.vo.token.Token;
import im.qingtui.qbee.open.platfrom.base.model.vo.token.TokenDTO;
import im.qingtui.qbee.open.platfrom.base.service.TokenService;

public class TokenUtils {

  // 距过期不足十分钟时刷新 token
  public static String getToken() {
    TokenDTO tokenDTO = TokenDTO.getTokenDTO();
    // The expiry is compared in epoch milliseconds. For example, a token expiring 9 minutes from
    // now is refreshed, and one expiring in 11 minutes is reused.
    if (System.currentTimeMillis() + 600000L > tokenDTO.getTokenExpirationTime()) {
      return refreshToken();
    }
    return tokenDTO.getToken();
  }


  public static String refreshToken() {
    Token token = TokenService.getToken();
    TokenDTO tokenDTO = TokenDTO.getTokenDTO();
    tokenDTO.setToken(token.getToken());
    tokenDTO.setTokenExpirationTime(token.getTokenExpirationTime());
    return token.getToken();
  }
}
