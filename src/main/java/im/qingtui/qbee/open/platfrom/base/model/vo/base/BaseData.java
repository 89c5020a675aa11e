package im.qingtui.qbee.open.platfrom.base.model.vo.base;

import lombok.Data;

/**
 * @Description: 通用返回结构
 */
@Data
public class BaseData<T> {

    /**
     * 返回码
     */
    private int code;

    /**
     * 返回信息
     */
    private String message;

    /**
     * 返回数据
     */
    private T data;
}
