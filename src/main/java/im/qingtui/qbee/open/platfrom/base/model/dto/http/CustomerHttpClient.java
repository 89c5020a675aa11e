/*
 * Hands out Apache HttpClient instances through a static accessor; the private constructor means
 * the class is never instantiated.
 */
package im.qingtui.qbee.open.platfrom.base.model.dto.http;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * @Description: http 客户端，每次获取时新建一个默认的 {@link org.apache.http.impl.client.CloseableHttpClient}
 */
public class CustomerHttpClient {

    private static CloseableHttpClient closeableHttpClient;

    private CustomerHttpClient(){}

    /**
     * Each call builds a fresh client with HttpClients.createDefault(), so the caller owns the
     * returned client and should close it.
     */
    public static CloseableHttpClient getCloseableHttpClient() {
        return getHttpClient();
    }


    private static CloseableHttpClient getHttpClient() {
        return HttpClients.createDefault();
    }
}
