package im.qingtui.qbee.open.platfrom.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import im.qingtui.qbee.open.platfrom.base.common.constants.UrlConstants;
import im.qingtui.qbee.open.platfrom.base.common.exception.BaseRunTimeException;
import im.qingtui.qbee.open.platfrom.base.common.exception.IllegalRequestException;
import im.qingtui.qbee.open.platfrom.base.common.utils.ConfigUtils;
import im.qingtui.qbee.open.platfrom.base.common.utils.HttpClientRequestUtils;
import im.qingtui.qbee.open.platfrom.base.common.utils.TokenUtils;
import im.qingtui.qbee.open.platfrom.base.model.dto.http.HttpResponseBodyDTO;
import im.qingtui.qbee.open.platfrom.base.model.enums.HttpRequestTypeEnum;
import im.qingtui.qbee.open.platfrom.base.model.enums.RequestTypeEnum;
import im.qingtui.qbee.open.platfrom.base.model.param.base.BaseEmployeeNoParam;
import im.qingtui.qbee.open.platfrom.base.model.param.http.RequestParam;
import im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseData;
import im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseHttpVO;
import im.qingtui.qbee.open.platfrom.base.model.vo.token.RefreshToken;
import im.qingtui.qbee.open.platfrom.base.model.vo.token.Token;
import im.qingtui.qbee.open.platfrom.base.model.vo.token.TokenDTO;
import im.qingtui.qbee.open.platfrom.base.service.HttpCommonRequestService;
import im.qingtui.qbee.open.platfrom.base.service.TokenService;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The library's jobs against the stand-in server of stubs/, started once for this class.
 */
class OpenPlatformTest {

    static final String ECHO_URL = UrlConstants.API_URL + "/employee/info";
    static final String SERVICE_ID = ConfigUtils.getValue("service.id");
    static final String SERVICE_SECRET = ConfigUtils.getValue("service.secret");

    private static Process stub;

    /** An object with a plain field, a list, a map and an unset field. */
    static class Query {
        String name = "x y";
        List<Integer> ids = Arrays.asList(1, 2);
        Map<String, String> attrs = Collections.singletonMap("a", "b");
        String unset;
    }

    /** The data part of the stand-in's echo. */
    @Data
    public static class Echo {
        private String method;
        private Map<String, List<String>> params;
    }

    @BeforeAll
    static void startStub() throws Exception {
        int port = URI.create(ConfigUtils.getValue("base.url")).getPort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        stub = new ProcessBuilder(java, "stubs/OpenPlatformStub.java", String.valueOf(port), SERVICE_ID, SERVICE_SECRET)
                .redirectErrorStream(true).redirectOutput(new File("target/stub.log")).start();
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("localhost", port)) {
                return;
            } catch (Exception e) {
                if (i == 300 || !stub.isAlive()) {
                    throw new IllegalStateException("stand-in server did not start", e);
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterAll
    static void stopStub() {
        stub.destroy();
    }

    private static List<String> param(JSONObject data, String name) {
        return data.getJSONObject("params").getJSONArray(name).toJavaList(String.class);
    }

    @Test
    void getTokenGivesBearerTokenAndWrongSecretCarriesServerCode() {
        for (Token token : Arrays.asList(TokenService.getToken(), TokenService.getToken(SERVICE_ID, SERVICE_SECRET))) {
            assertTrue(token.getToken().startsWith("Bearer "));
            assertTrue(token.getTokenExpirationTime() > System.currentTimeMillis());
        }
        IllegalRequestException e = assertThrows(IllegalRequestException.class,
                () -> TokenService.getToken(SERVICE_ID, "wrong"));
        assertEquals(401, e.getBaseResult().getCode());
        assertEquals("wrong serviceId or serviceSecret", e.getMessage());
    }

    @Test
    void autoRefreshGivesNewWorkingTokenAndRejectsUnknownOne() {
        String token = TokenService.getToken().getToken();
        RefreshToken refreshed = TokenService.autoRefreshToken(token);
        assertTrue(refreshed.getToken().startsWith("Bearer "));
        assertNotEquals(token, refreshed.getToken());
        assertEquals(0, HttpClientRequestUtils.getRequest(ECHO_URL, refreshed.getToken(), null).getCode());
        assertThrows(IllegalRequestException.class, () -> TokenService.autoRefreshToken("Bearer unknown"));
    }

    @Test
    void forceRefreshRevokesTheToken() {
        String token = TokenService.getToken().getToken();
        assertEquals(0, HttpClientRequestUtils.getRequest(ECHO_URL, token, null).getCode());
        TokenService.forceRefreshToken(token);
        IllegalRequestException e = assertThrows(IllegalRequestException.class,
                () -> HttpClientRequestUtils.getRequest(ECHO_URL, token, null));
        assertEquals(401, e.getBaseResult().getCode());
    }

    @Test
    void heldTokenIsReusedUntilTenMinutesRemain() {
        String held = TokenUtils.getToken();
        TokenDTO tokenDTO = TokenDTO.getTokenDTO();
        tokenDTO.setTokenExpirationTime(System.currentTimeMillis() + 11 * 60 * 1000L);
        assertEquals(held, TokenUtils.getToken());
        tokenDTO.setTokenExpirationTime(System.currentTimeMillis() + 9 * 60 * 1000L);
        String fetched = TokenUtils.getToken();
        assertNotEquals(held, fetched);
        assertEquals(fetched, tokenDTO.getToken());
        assertTrue(tokenDTO.getTokenExpirationTime() > System.currentTimeMillis() + 60 * 60 * 1000L);
    }

    @Test
    void baseHttpRequestSendsFieldsListsAndMapsWithTheHeldToken() {
        for (HttpRequestTypeEnum type : HttpRequestTypeEnum.values()) {
            BaseData<JSONObject> reply = HttpCommonRequestService.baseHttpRequest(type, ECHO_URL, new Query());
            assertEquals(0, reply.getCode());
            JSONObject data = reply.getData();
            assertEquals(type.name(), data.getString("method"));
            assertEquals("/api/employee/info", data.getString("path"));
            assertEquals(Collections.singletonList("x y"), param(data, "name"));
            assertEquals(Arrays.asList("1", "2"), param(data, "ids"));
            assertEquals(Collections.singletonList("b"), param(data, "attrs[a]"));
            assertEquals(3, data.getJSONObject("params").size());
        }
    }

    @Test
    void requestMethodsSendTheirHttpMethod() {
        String token = TokenUtils.getToken();
        BaseEmployeeNoParam param = new BaseEmployeeNoParam("E001");
        List<BaseHttpVO> replies = Arrays.asList(HttpClientRequestUtils.getRequest(ECHO_URL, token, param),
                HttpClientRequestUtils.postRequest(ECHO_URL, token, param),
                HttpClientRequestUtils.putRequest(ECHO_URL, token, param),
                HttpClientRequestUtils.deleteRequest(ECHO_URL, token, param));
        for (int i = 0; i < replies.size(); i++) {
            JSONObject data = replies.get(i).getDataJson();
            assertEquals(HttpRequestTypeEnum.values()[i].name(), data.getString("method"));
            assertEquals(Collections.singletonList("E001"), param(data, "employeeNo"));
        }
    }

    @Test
    void jsonRequestSendsTheObjectAsJsonBody() {
        for (HttpRequestTypeEnum type : Arrays.asList(HttpRequestTypeEnum.POST, HttpRequestTypeEnum.PUT)) {
            BaseHttpVO reply = HttpClientRequestUtils.getJsonBaseHttpVO(type, ECHO_URL, TokenUtils.getToken(),
                    new BaseEmployeeNoParam("E001"));
            assertEquals(type.name(), reply.getDataJson().getString("method"));
            assertEquals("E001", reply.getDataJson().getJSONObject("body").getString("employeeNo"));
            assertTrue(reply.getDataJson().getJSONObject("params").isEmpty());
        }
    }

    @Test
    void responsesCarryBodyAndAuthorizationHeaderAndFailuresTheirCode() {
        RequestParam id = new RequestParam("serviceId", SERVICE_ID, RequestTypeEnum.BODY);
        RequestParam secret = new RequestParam("serviceSecret", SERVICE_SECRET, RequestTypeEnum.BODY);
        for (HttpResponseBodyDTO response : Arrays.asList(HttpClientRequestUtils.getResponse(UrlConstants.GET_TOKEN_URL, id, secret),
                HttpClientRequestUtils.postResponse(UrlConstants.GET_TOKEN_URL, id, secret))) {
            String token = JSONObject.parseObject(response.getBody()).getJSONObject("data").getString("token");
            assertEquals("Bearer " + token, response.getAuthorizationHeaders()[0].getValue());
        }
        RequestParam wrongSecret = new RequestParam("serviceSecret", "wrong", RequestTypeEnum.BODY);
        BaseRunTimeException e = assertThrows(BaseRunTimeException.class,
                () -> HttpClientRequestUtils.getResponse(UrlConstants.GET_TOKEN_URL, id, wrongSecret));
        assertEquals(401L, e.getCodeMsgDTO().getCode());
        assertEquals("wrong serviceId or serviceSecret", e.getMessage());
    }

    @Test
    void converterToDataGivesTypedData() {
        BaseHttpVO reply = HttpClientRequestUtils.getRequest(ECHO_URL, TokenUtils.getToken(), new BaseEmployeeNoParam("E001"));
        Echo echo = HttpClientRequestUtils.converterToData(reply, new TypeReference<Echo>() { });
        assertEquals("GET", echo.getMethod());
        assertEquals(Collections.singletonList("E001"), echo.getParams().get("employeeNo"));
        assertNull(HttpClientRequestUtils.converterToData(new BaseHttpVO(), new TypeReference<Echo>() { }));
    }
}
