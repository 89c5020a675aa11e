package im.qingtui.qbee.open.platfrom.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import im.qingtui.qbee.open.platfrom.base.common.utils.Base64Utils;
import im.qingtui.qbee.open.platfrom.base.common.utils.ConfigUtils;
import im.qingtui.qbee.open.platfrom.base.model.enums.RequestTypeEnum;
import im.qingtui.qbee.open.platfrom.base.model.param.http.RequestParam;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

/**
 * Settings and helpers, which need no server.
 */
class UtilsTest {

    @Test
    void settingsAreReadAndSetAndOnlyHttpsGetsApiAppended() throws Exception {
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
        // Without qbee.properties on the classpath the settings start empty.
        URL classes = ConfigUtils.class.getProtectionDomain().getCodeSource().getLocation();
        URL slf4j = LoggerFactory.class.getProtectionDomain().getCodeSource().getLocation();
        ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(new ClassLoader(null) { });
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes, slf4j}, null)) {
            Class<?> isolated = Class.forName(ConfigUtils.class.getName(), true, loader);
            assertNull(isolated.getMethod("getValue", String.class).invoke(null, "base.url"));
        } finally {
            Thread.currentThread().setContextClassLoader(contextLoader);
        }
    }

    /** A bean whose fields are all inherited. */
    static class InheritedQuery extends OpenPlatformTest.Query { }

    @Test
    void beanToRequestParamSpreadsListsAndMapsAndSkipsNulls() throws IllegalAccessException {
        List<RequestParam> params = ConfigUtils.beanToRequestParam(new OpenPlatformTest.Query(), RequestTypeEnum.HEADER);
        assertEquals(Arrays.asList("name=x y", "ids=1", "ids=2", "attrs[a]=b"),
                params.stream().map(p -> p.getName() + "=" + p.getValue()).collect(Collectors.toList()));
        assertTrue(params.stream().allMatch(p -> p.getRequestType() == RequestTypeEnum.HEADER));
        assertEquals(params, ConfigUtils.beanToRequestParam(new InheritedQuery(), RequestTypeEnum.HEADER));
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
