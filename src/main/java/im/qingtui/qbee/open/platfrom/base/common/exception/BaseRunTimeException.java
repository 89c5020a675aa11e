package im.qingtui.qbee.open.platfrom.base.common.exception;

import im.qingtui.qbee.open.platfrom.base.model.dto.exception.CodeMsgDTO;

import lombok.Getter;

/**
 * @Description: 携带错误码与错误信息的运行时异常
 */
@Getter
public class BaseRunTimeException extends RuntimeException {

    /**
     * 错误码与错误信息
     */
    private final CodeMsgDTO codeMsgDTO;

    public BaseRunTimeException(CodeMsgDTO codeMsgDTO) {
        super(codeMsgDTO.getMsg());
        this.codeMsgDTO = codeMsgDTO;
    }
}
