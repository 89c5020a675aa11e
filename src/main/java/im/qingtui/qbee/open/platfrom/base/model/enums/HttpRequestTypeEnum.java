/*
 * Names the HTTP verbs a request may use, each paired with an integer code from 1 to 4.
 */
package im.qingtui.qbee.open.platfrom.base.model.enums;

/**
 * @Description: Http 请求类型
 */
public enum HttpRequestTypeEnum {
    GET(1),
    POST(2),
    PUT(3),
    DELETE(4),
    ;

    HttpRequestTypeEnum(int value) {
        this.value = value;
    }

    int value;

    public int getValue() {
        return value;
    }
}
