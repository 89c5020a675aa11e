/*
 * Names where request parameters are carried: the body (1) or the headers (2).
 */
package im.qingtui.qbee.open.platfrom.base.model.enums;

/**
 * @Description: 请求参数的携带位置
 */
public enum RequestTypeEnum {
    BODY(1),
    HEADER(2),

    ;
    RequestTypeEnum(int type) {
        this.type = type;
    }

    private int type;

    public int getType() {
        return type;
    }
}
