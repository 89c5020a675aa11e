/*
 * Keeps one shared, process-wide Properties store, filled from qbee.properties when the class
 * loads and read or written by key. It also turns a bean into RequestParam entries for HTTP calls.
 * getObjectToMap gathers the bean's non-null fields, starting with the class and then its
 * superclasses. beanToRequestParam then flattens list values into repeated params and map values
 * into name[key] params. getApiURL derives the API base from "base.url".
 */
package im.qingtui.qbee.open.platfrom.base.common.utils;

import im.qingtui.qbee.open.platfrom.base.model.enums.RequestTypeEnum;
import im.qingtui.qbee.open.platfrom.base.model.param.http.RequestParam;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigUtils {

    private static final Logger log = LoggerFactory.getLogger(ConfigUtils.class);

    private static final Properties props;

    static {
        props = new Properties();
        // Without qbee.properties the settings start empty and can be given with setValue.
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("qbee.properties")) {
            if (in != null) {
                props.load(in);
            }
        } catch (IOException e) {
            // The error is logged and not rethrown, so the class still loads with whatever was
            // read.
            log.error("更新数据失败", e);
        }
    }

    public static void setValue(String key, String value) {
        // Properties rejects a null key or value with a NullPointerException.
        props.setProperty(key, value);
    }

    public static String getValue(String key) {
        // Returns null when the key is absent.
        return props.getProperty(key);
    }

    /**
     * java 对象转 requestParams
     */
    public static <T> List<RequestParam> beanToRequestParam(final T bean, RequestTypeEnum requestTypeEnum) throws  IllegalAccessException {
        List<RequestParam> requestParams = new ArrayList<>();
        if (bean != null) {
            // getObjectToMap has already dropped null fields, so value is never null here.
            Map<String, Object> beanMap = getObjectToMap(bean);
            for (String name : beanMap.keySet()) {
                Object value = beanMap.get(name);
                // Example: tags = [a, b] gives two params, tags=a and tags=b; an empty list adds
                // nothing.
                if (value instanceof List) {
                    ((List<?>) value).forEach(element ->
                            requestParams.add(new RequestParam(name, String.valueOf(element), requestTypeEnum)));
                } else if (value instanceof Map) {
                    Map<?, ?> valueMap = (Map<?, ?>) value;
                    valueMap.keySet().forEach(mapKey -> {
                        // Example: attrs = {x=1} gives attrs[x]=1; a null map value becomes the
                        // text "null".
                        requestParams.add(new RequestParam(name + "[" + mapKey + "]", String.valueOf(valueMap.get(mapKey)), requestTypeEnum));
                    });
                } else {
                    // Any other value, including a nested object, is sent as its toString text and
                    // not expanded.
                    requestParams.add(new RequestParam(name, String.valueOf(value), requestTypeEnum));
                }
            }
        }
        return requestParams;
    }



    /**
     * 收集对象及其父类中非null的非静态字段值，同名时保留子类的值
     */
    public static Map<String, Object> getObjectToMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new LinkedHashMap<>();
        Class<?> clazz = obj.getClass();
        // Walks up to, but not into, Object, so a class with no fields of its own still passes
        // on its superclasses' fields.
        while (clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value != null && !Modifier.isStatic(field.getModifiers())) {
                    // Subclass fields are visited first, so putIfAbsent keeps the subclass value
                    // when a superclass has a field of the same name.
                    map.putIfAbsent(field.getName(), value);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return map;
    }



    public static String getApiURL() {
        String host = getValue("base.url");
        if (host.contains("https:")) {
            return host + "/api";
        } else {
            return host;
        }
    }

}
