package im.qingtui.qbee.open.platfrom.base.model.vo.base;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @Description: 返回码与返回信息
 */
@Data
@AllArgsConstructor
public class BaseResult {

    /**
     * 返回码
     */
    private int code;

    /**
     * 返回信息
     */
    private String message;

    public BaseResult(BaseHttpVO baseHttpVO) {
        this(baseHttpVO.getCode(), baseHttpVO.getMessage());
    }
}
