package im.qingtui.qbee.open.platfrom.base.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: Base64 工具类
 *
 */
public class Base64Utils {

    private static final Logger log = LoggerFactory.getLogger(Base64Utils.class);


    /**
     * base64解码，失败或为null时返回空串
     */
    public static String decode(final String encodedString) {
        String decodedString = "";
        if (Optional.ofNullable(encodedString).isPresent()) {
            try {
                // The basic decoder rejects URL-safe characters and line breaks. The
                // IllegalArgumentException is caught, so the method returns an empty string.
                byte[] b = Base64.getDecoder().decode(encodedString);
                decodedString =  new String(b, StandardCharsets.UTF_8);
            } catch (Exception e) {
                log.error("获取token信息失败", e);
            }
        }

        return decodedString;
    }


    /**
     * 判断一个字符串是否为数字
     */
    public static boolean isInteger(String str) {
        // An optional sign and at least one digit. Length is unlimited, so a match may not fit an
        // int, and null throws.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }


}
