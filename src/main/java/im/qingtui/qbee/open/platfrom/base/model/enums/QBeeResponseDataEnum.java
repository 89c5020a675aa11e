/*
 * Lists response status codes that count as success; TokenService compares each response code
 * against the 0 entry.
 */
package im.qingtui.qbee.open.platfrom.base.model.enums;

/**
 * @Description: 存放返回结构之数据部分所需值的常量
 */
public enum  QBeeResponseDataEnum {

    /**
     * 状态表示成功
     */
    STATUS_SUCCESS_CODE_0(0),
    STATUS_SUCCESS_CODE_200(200),

    ;

    private int code;

    QBeeResponseDataEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
