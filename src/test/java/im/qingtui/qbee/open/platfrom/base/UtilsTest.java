package im.qingtui.qbee.open.platfrom.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import im.qingtui.qbee.open.platfrom.base.common.utils.Base64Utils;
import im.qingtui.qbee.open.platfrom.base.common.utils.ConfigUtils;
import im.qingtui.qbee.open.platfrom.base.model.enums.RequestTypeEnum;
import im.qingtui.qbee.open.platfrom.base.model.param.http.RequestParam;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Settings and helpers, which need no server.
 */
class UtilsTest {

    @Test
    void settingsAreReadAndSetAndOnlyHttpsGetsApiAppended() {
        String baseUrl = ConfigUtils.getValue("base.url");
        assertEquals("demo-service", ConfigUtils.getValue("service.id"));
        assertEquals(baseUrl, ConfigUtils.getApiURL());
        try {
            ConfigUtils.setValue("base.url", "https://open.example.com");
            assertEquals("https://open.example.com", ConfigUtils.getValue("base.url"));
            assertEquals("https://open.example.com/api", ConfigUtils.getApiURL());
        } finally {
            ConfigUtils.setValue("base.url", baseUrl);
        }
    }

    @Test
    void beanToRequestParamSpreadsListsAndMapsAndSkipsNulls() throws IllegalAccessException {
        List<RequestParam> params = ConfigUtils.beanToRequestParam(new OpenPlatformTest.Query(), RequestTypeEnum.HEADER);
        assertEquals(Arrays.asList("name=x y", "ids=1", "ids=2", "attrs[a]=b"),
                params.stream().map(p -> p.getName() + "=" + p.getValue()).collect(Collectors.toList()));
        assertTrue(params.stream().allMatch(p -> p.getRequestType() == RequestTypeEnum.HEADER));
        assertTrue(ConfigUtils.beanToRequestParam(null, RequestTypeEnum.BODY).isEmpty());
    }

    @Test
    void base64DecodeGivesEmptyOnBadInputAndIsIntegerChecksDigits() {
        String text = "token 令牌";
        assertEquals(text, Base64Utils.decode(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))));
        assertEquals("", Base64Utils.decode("not base64!"));
        assertEquals("", Base64Utils.decode(null));
        assertTrue(Base64Utils.isInteger("-12"));
        assertFalse(Base64Utils.isInteger("1.5"));
    }
}
