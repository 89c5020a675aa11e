package im.qingtui.qbee.open.platfrom.base.model.dto.exception;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @Description: 错误码与错误信息
 */
@Data
@AllArgsConstructor
public class CodeMsgDTO {

    /**
     * 错误码
     */
    private long code;

    /**
     * 错误信息
     */
    private String msg;
}
