package im.qingtui.qbee.open.platfrom.base.model.vo.base;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

/**
 * @Description: 接口返回的原始结构
 */
@Data
public class BaseHttpVO {

    /**
     * 返回码
     */
    private int code;

    /**
     * 返回信息
     */
    private String message;

    /**
     * 返回的数据部分
     */
    private JSONObject dataJson;
}
