package im.qingtui.qbee.open.platfrom.base.common.exception;

import im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseResult;

import lombok.Getter;

/**
 * @Description: 请求失败异常，服务端返回错误时携带其返回码与信息
 */
@Getter
public class IllegalRequestException extends RuntimeException {

    /**
     * 服务端的返回码与信息，请求未得到返回时为 null
     */
    private final BaseResult baseResult;

    public IllegalRequestException(String message) {
        super(message);
        this.baseResult = null;
    }

    public IllegalRequestException(BaseResult baseResult) {
        super(baseResult.getMessage());
        this.baseResult = baseResult;
    }
}
