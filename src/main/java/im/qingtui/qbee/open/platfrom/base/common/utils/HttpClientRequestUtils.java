/*
 * Sends HTTP requests through Apache HttpClient and turns the JSON replies into strings, response
 * DTOs or BaseHttpVO objects. Each call splits a RequestParam array by request type: BODY entries
 * become a UTF-8 form-encoded entity or query string, and HEADER entries become request headers;
 * the JSON variants take an already serialized body instead. The getBaseHttpVO and
 * getJsonBaseHttpVO paths build those params from a token and a bean, dispatch on
 * HttpRequestTypeEnum, and then accept or reject the reply by its code field in converterToVO.
 * Every request method takes a client from CustomerHttpClient and closes it in its finally block,
 * where a close failure is only logged.
 */
package im.qingtui.qbee.open.platfrom.base.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.util.IOUtils;

import im.qingtui.qbee.open.platfrom.base.common.exception.BaseRunTimeException;
import im.qingtui.qbee.open.platfrom.base.common.exception.IllegalRequestException;
import im.qingtui.qbee.open.platfrom.base.model.dto.exception.CodeMsgDTO;
import im.qingtui.qbee.open.platfrom.base.model.dto.http.CustomerHttpClient;
import im.qingtui.qbee.open.platfrom.base.model.dto.http.HttpResponseBodyDTO;
import im.qingtui.qbee.open.platfrom.base.model.enums.HttpRequestTypeEnum;
import im.qingtui.qbee.open.platfrom.base.model.enums.QBeeResponseDataEnum;
import im.qingtui.qbee.open.platfrom.base.model.enums.RequestTypeEnum;
import im.qingtui.qbee.open.platfrom.base.model.param.http.HeaderParam;
import im.qingtui.qbee.open.platfrom.base.model.param.http.RequestHeader;
import im.qingtui.qbee.open.platfrom.base.model.param.http.RequestParam;
import im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseHttpVO;
import im.qingtui.qbee.open.platfrom.base.model.vo.base.BaseResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PUT POST POST_JSON GET HTTP工具类
 */
public class HttpClientRequestUtils {

    private static final Logger log = LoggerFactory.getLogger(HttpClientRequestUtils.class);

    public HttpClientRequestUtils() {
    }

    /**
     * 处理 post 接口
     *
     * @param url 请求地址
     * @param params 参数列表
     * @return
     */
    public static String post(String url, RequestParam... params) {
        // The client is fetched per call and closed in the finally block below, so callers never
        // hold or release it.
        CloseableHttpClient httpClient = CustomerHttpClient.getCloseableHttpClient();
        String body;
        try {
            HttpPost post = new HttpPost(url);
            // All three timeouts are 60000 ms (60 seconds): waiting for a connection from the
            // manager, connecting, and waiting between bytes of the reply.
            RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(60000).setSocketTimeout(60000).setConnectTimeout(60000).build();
            post.setConfig(requestConfig);
            // createParam returns null when no BODY param is given, and setEntity(null) then sends
            // the POST without a body.
            UrlEncodedFormEntity urlEntity = createParam(params);
            // Passing true appends a form-urlencoded content-type header after the caller's HEADER
            // entries.
            RequestHeader[] requestHeaders = createHeader(true, params);
            post.setHeaders(requestHeaders);
            post.setEntity(urlEntity);
            CloseableHttpResponse httpResponse = httpClient.execute(post);
            // readFromHttpResponse closes the response itself, even when reading fails.
            body = readFromHttpResponse(httpResponse);
        } catch (IOException e) {
            log.error("请求轻推协同失败", e);
            // Only IOException is caught here, so runtime exceptions raised while building the
            // request reach the caller as they are.
            throw new IllegalRequestException(e.getMessage());
        } finally {
            try {
                // A close failure is only logged, so it never replaces the body or an exception
                // that is already being thrown.
                closeHttpClient(httpClient);
            } catch (Exception e) {
                log.error("关闭流失败", e);
            }
        }
        return body;
    }

    /**
     * 处理 get 接口
     *
     * @param url 请求地址
     * @param params 参数列表
     * @return
     */
    public static String get(String url, RequestParam... params) {
        CloseableHttpClient httpClient = CustomerHttpClient.getCloseableHttpClient();
        String body;
        try {
            // Only BODY params end up in the query. For example, name "a b" and id "7" serialize
            // to "name=a+b&id=7".
            UrlEncodedFormEntity urlEntity = createGetParam(params);
            String getParams = "";
            if (urlEntity != null) {
                getParams = EntityUtils.toString(urlEntity);
            }
            // The "?" is always appended, so the url passed in must not already contain a query,
            // and with no BODY params the url ends in a bare "?".
            url = url + "?" + getParams;
            HttpGet get = new HttpGet(url);
            RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(60000).setSocketTimeout(60000).setConnectTimeout(60000).build();
            get.setConfig(requestConfig);
            RequestHeader[] requestHeaders = createHeader(true, params);
            get.setHeaders(requestHeaders);
            CloseableHttpResponse httpResponse = httpClient.execute(get);
            body = readFromHttpResponse(httpResponse);
        } catch (Exception e) {
            log.error("请求轻推协同失败", e);
            throw new IllegalRequestException(e.getMessage());
        } finally {
            try {
                closeHttpClient(httpClient);
            } catch (Exception e) {
                log.error("关闭流失败", e);
            }
        }
        return body;
    }

    /**
     * Collects the BODY-typed params into a UTF-8 form entity, or returns null when there are
     * none, including for a null or empty array. The == comparison is exact because enum constants
     * are single instances.
     */
    private static UrlEncodedFormEntity createGetParam(RequestParam... params) {
        List<RequestParam> bodyParams = new ArrayList<>();
        if (params != null && params.length > 0) {
            for (RequestParam param : params) {
                if (RequestTypeEnum.BODY == param.getRequestType()) {
                    bodyParams.add(param);
                }
            }
        }
        UrlEncodedFormEntity urlEntity = null;
        if (bodyParams.size() > 0) {
            List<NameValuePair> list = new ArrayList<>();
            bodyParams.forEach(bodyParam -> list.add(new BasicNameValuePair(bodyParam.getName(), bodyParam.getValue())));
            try {
                urlEntity = new UrlEncodedFormEntity(list, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                log.error("请求轻推协同失败", e);
                throw new IllegalRequestException(e.getMessage());
            }
        }
        return urlEntity;
    }

    /**
     * 处理put请求
     *
     * @param url 请求地址
     * @param params 参数列表
     * @return
     */
    public static String put(String url, RequestParam... params) {
        CloseableHttpClient httpClient = CustomerHttpClient.getCloseableHttpClient();
        String body;
        try {
            HttpPut put = new HttpPut(url);
            RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(60000).setSocketTimeout(60000).setConnectTimeout(60000).build();
            put.setConfig(requestConfig);
            // The form entity from createParam is held through its StringEntity supertype so that
            // its encoding and content type can be set.
            StringEntity urlEntity = createParam(params);
            // 没有 body 参数时不设置请求体
            if (urlEntity != null) {
                urlEntity.setContentEncoding("UTF-8");
                urlEntity.setContentType("application/json");
            }
            RequestHeader[] requestHeaders = createHeader(true, params);
            put.setHeaders(requestHeaders);
            // With no BODY params the entity is null, and the PUT is sent without a body.
            put.setEntity(urlEntity);
            CloseableHttpResponse httpResponse = httpClient.execute(put);
            body = readFromHttpResponse(httpResponse);
        } catch (Exception e) {
            log.error("请求轻推协同失败", e);
            throw new IllegalRequestException(e.getMessage());
        } finally {
            try {
                closeHttpClient(httpClient);
            } catch (Exception e) {
                log.error("关闭流失败", e);
            }
        }
        return body;
    }

    /**
     * @param url
     * @param params
     * @return
     * @Description 删除请求
     **/
    public static String delete(String url, RequestParam... params) {
        CloseableHttpClient httpClient = CustomerHttpClient.getCloseableHttpClient();
        String body;
        try {
            // Both createParam and createGetParam keep the same BODY params, so this builds the
            // same query string that get would build.
            UrlEncodedFormEntity urlEntity = createParam(params);
            String getParams = "";
            if (urlEntity != null) {
                getParams = EntityUtils.toString(urlEntity);
            }

            // As in get, the "?" is appended unconditionally, so the url must arrive without a
            // query of its own.
            url = url + "?" + getParams;
            HttpDelete delete = new HttpDelete(url);

            RequestHeader[] requestHeaders = createHeader(true, params);
            RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(60000).setSocketTimeout(60000).setConnectTimeout(60000).build();
            delete.setConfig(requestConfig);
            delete.setHeaders(requestHeaders);
            CloseableHttpResponse httpResponse = httpClient.execute(delete);
            body = readFromHttpResponse(httpResponse);
        } catch (Exception e) {
            log.error("请求轻推协同失败", e);
            throw new IllegalRequestException(e.getMessage());
        } finally {
            try {
                closeHttpClient(httpClient);
            } catch (Exception e) {
                log.error("关闭流失败", e);
            }
        }
        return body;
    }

    /**
     * 从http响应中获取内容
     *
     * @param httpResponse 响应内容
     * @return http响应内容body中的字符串形式
     * @throws IOException if an input or output exception occurred
     */
    public static String readFromHttpResponse(CloseableHttpResponse httpResponse) throws IOException {
        // Returns an empty string when the response carries no entity.
        String body = "";
        try {
            HttpEntity entity = httpResponse.getEntity();
            if (null != entity) {
                body = inputStream2String(entity.getContent());
            }
        } finally {
            // Closing in finally releases the connection even when reading fails, which is why no
            // caller closes the response again.
            httpResponse.close();
        }
        return body;
    }

    /**
     * 构造请求参数
     *
     * @param params 请求参数列表
     * @return POST方式的请求参数封装
     */
    private static UrlEncodedFormEntity createParam(RequestParam... params) {
        List<RequestParam> bodyParams = new ArrayList<>();
        if(params != null && params.length > 0){
            for(RequestParam requestParam : params){
                // equals on enum constants gives the same result as the == used in createGetParam.
                if(RequestTypeEnum.BODY.equals(requestParam.getRequestType())){
                    bodyParams.add(requestParam);
                }
            }
        }
        // Stays null when no BODY param exists. The form callers either check for null or pass it
        // straight to setEntity.
        UrlEncodedFormEntity urlEntity = null;
        if (bodyParams.size() > 0) {
            List<NameValuePair> list = new ArrayList<>();
            for (RequestParam bodyParam: bodyParams) {
                list.add(new BasicNameValuePair(bodyParam.getName(), bodyParam.getValue()));
            }
            try {
                urlEntity = new UrlEncodedFormEntity(list, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Unlike createGetParam, this path throws without logging first.
                throw new IllegalRequestException(e.getMessage());
            }
        }
        return urlEntity;
    }

    /**
     * 构造HEAD参数
     *
     * @param setContent 是否添加表单 content-type 头
     * @param params 请求参数列表
     * @return 请求头数组
     */
    private static RequestHeader[] createHeader(boolean setContent, RequestParam... params) {
        // HEADER-typed params become headers in their input order.
        List<RequestParam> headerParams = new ArrayList<>();
        if(params != null && params.length > 0){
            for(RequestParam requestParam : params){
                if(RequestTypeEnum.HEADER.equals(requestParam.getRequestType())){
                    headerParams.add(requestParam);
                }
            }
        }
        List<RequestHeader> requestHeaderList = new ArrayList<>();

        // The content-type entry is added last. The form-based methods pass true, and the JSON
        // post and put pass false because their StringEntity already declares application/json.
        if (setContent) {
            RequestParam requestParam = new RequestParam();
            requestParam.setName("content-type");
            requestParam.setValue("application/x-www-form-urlencoded");
            headerParams.add(requestParam);
        }
        for (RequestParam headerParam : headerParams) {
            requestHeaderList.add(new RequestHeader(headerParam.getName(), headerParam.getValue()));
        }
        // Copies the list into an array of exactly its size, so the array holds no trailing null
        // slots.
        RequestHeader[] requestHeaderArray = new RequestHeader[requestHeaderList.size()];
        requestHeaderList.toArray(requestHeaderArray);
        return requestHeaderArray;
    }

    /**
     * Accepts null, so the finally blocks can call it without checking the client first.
     */
    private static void closeHttpClient(CloseableHttpClient client) throws IOException {
        if (client != null) {
            client.close();
        }
    }

    /**
     * 将输入流读取为字符串.
     *
     * @param is 输入流
     * @return string
     * @throws IOException if an input or output exception occurred
     */
    public static String inputStream2String(InputStream is) throws IOException {

        // Reads one byte at a time until read returns -1. The stream is not closed here, because
        // readFromHttpResponse closes the whole response.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        while ((i = is.read()) != -1) {
            byteArrayOutputStream.write(i);
        }
        // Decoded as UTF-8, the charset the requests are sent in, whatever the platform default.
        return byteArrayOutputStream.toString("UTF-8");
    }

    /**
     * 处理 post 接口
     */
    public static HttpResponseBodyDTO postResponse(String url, RequestParam... params) {
        // Unlike post, this sets no RequestConfig, so the client's own timeouts apply.
        CloseableHttpClient httpClient = CustomerHttpClient.getCloseableHttpClient();
        try {
            HttpPost post = new HttpPost(url);
            UrlEncodedFormEntity urlEntity = createParam(params);
            RequestHeader[] requestHeaders = createHeader(true, params);
            post.setHeaders(requestHeaders);
            post.setEntity(urlEntity);
            // getHttpResponseBodyDTO reads and closes the response through checkResponse before
            // building the DTO.
            return getHttpResponseBodyDTO(httpClient.execute(post));
        } catch (BaseRunTimeException baseRunTimeException){
            log.error("请求轻推协同失败", baseRunTimeException);
            throw baseRunTimeException;
        } catch (Exception e) {
            log.error("请求轻推协同失败", e);
            throw new IllegalRequestException(e.getMessage());
        } finally {
            try {
                closeHttpClient(httpClient);
            } catch (Exception e) {
                log.error("关闭流失败", e);
            }
        }
    }

    /**
     * 处理 get 接口
     */
    public static HttpResponseBodyDTO getResponse(String url, RequestParam... params) {
        CloseableHttpClient httpClient = CustomerHttpClient.getCloseableHttpClient();
        try {
            // BODY params become the query string; for a GET, createParam and createGetParam yield
            // the same result.
            UrlEncodedFormEntity urlEntity = createParam(params);
            if (urlEntity != null) {
                String getParams = EntityUtils.toString(urlEntity);
                // The separator depends on the url. For example, "/a?x=1" with "y=2" gives
                // "/a?x=1&y=2", while "/a" gives "/a?y=2". An empty query leaves the url
                // untouched.
                if (getParams.length() > 0) {
                    url = url.contains("?")
                            ? url + "&" + getParams
                            : url + "?" + getParams;
                }
            }
            HttpGet get = new HttpGet(url);
            RequestHeader[] requestHeaders = createHeader(true, params);
            get.setHeaders(requestHeaders);
            return getHttpResponseBodyDTO(httpClient.execute(get));
        }catch (BaseRunTimeException baseRunTimeException){
            log.error("请求轻推协同失败", baseRunTimeException);
            throw baseRunTimeException;
        } catch (Exception e) {
            log.error("请求轻推协同失败", e);
            throw new IllegalRequestException(e.getMessage());
        } finally {
            try {
                closeHttpClient(httpClient);
            } catch (Exception e) {
                log.error("关闭流失败", e);
            }
        }
    }

    /**
     * 组装返回对象
     */
    private static HttpResponseBodyDTO getHttpResponseBodyDTO(CloseableHttpResponse response) {
        // checkResponse runs first, so a reply with a non-success code throws before any header is
        // read.
        String body = checkResponse(response);
        // Only the reply's Authorization headers are kept alongside the body.
        Header[] headers = response.getHeaders("Authorization");
        return new HttpResponseBodyDTO(body, headers);
    }

    /**
     * 组装请求参数列表
     */
    public static List<RequestParam> getRequestParamList(String token, Object object) {
        // The token, when present, becomes HEADER params through HeaderParam. The bean's fields,
        // when present, become BODY params, and the headers are listed first.
        List<RequestParam> requestParamList = new ArrayList<>();
        try {
            if (token != null) {
                requestParamList.addAll(ConfigUtils.beanToRequestParam(new HeaderParam(token), RequestTypeEnum.HEADER));
            }

            if (object != null) {
                requestParamList.addAll(ConfigUtils.beanToRequestParam(object, RequestTypeEnum.BODY));
            }
            return requestParamList;
        } catch (Exception e) {
            log.error("组装请求参数异常", e);
            // Any conversion failure is replaced by an IllegalRequestException with code -1, and
            // the cause appears only in the log.
            throw new IllegalRequestException(new BaseResult(-1, "系统异常"));
        }
    }

    /**
     * Sends the bean without a token.
     */
    public static BaseHttpVO getBaseHttpVO(HttpRequestTypeEnum httpRequestTypeEnum, String url, Object object) {
        return getBaseHttpVO(httpRequestTypeEnum, url, null, object);
    }

    /**
     * Sends the token without a bean.
     */
    public static BaseHttpVO getBaseHttpVO(HttpRequestTypeEnum httpRequestTypeEnum, String url, String token) {
        return getBaseHttpVO(httpRequestTypeEnum, url, token, null);
    }

    /**
     * @param url
     * @param token
     * @param object
     * @return
     * @Description get请求
     **/
    public static BaseHttpVO getRequest(String url, String token, Object object) {
        return getBaseHttpVO(HttpRequestTypeEnum.GET, url, token, object);
    }

    /**
     * post请求
     *
     * @param url
     * @param token
     * @param object
     * @return
     */
    public static BaseHttpVO postRequest(String url, String token, Object object) {
        return getBaseHttpVO(HttpRequestTypeEnum.POST, url, token, object);
    }

    public static BaseHttpVO putRequest(String url, String token, Object object) {
        return getBaseHttpVO(HttpRequestTypeEnum.PUT, url, token, object);
    }

    /**
     * @param url
     * @param token
     * @param object
     * @return
     * @Description delete请求
     **/
    public static BaseHttpVO deleteRequest(String url, String token, Object object) {
        return getBaseHttpVO(HttpRequestTypeEnum.DELETE, url, token, object);
    }

    /**
     * 把 BaseHttpVO 中的数据转换成自定义的类型
     *
     * @param baseHttpVO 接口返回的对象
     * @param typeReference 需要转成的类型
     * @param <T>
     * @return
     */
    public static <T> T converterToData(BaseHttpVO baseHttpVO, TypeReference<T> typeReference) {
        // Returns null when either the data or the type is null. Otherwise the stored data is
        // serialized to text and parsed again into T, and the TypeReference keeps generic
        // parameters such as List<Foo>.
        if (baseHttpVO.getDataJson() != null && typeReference != null) {
            T t = JSONObject.parseObject(baseHttpVO.getDataJson().toString(), typeReference);
            log.debug(t.toString());
            return t;
        }
        return null;
    }

    /**
     * 处理返回的 json 为对象
     */
    @Deprecated
    public static BaseHttpVO getBaseHttpVO(HttpRequestTypeEnum httpRequestTypeEnum, String url, String token,
            Object object) {
        // The url and the request bean are logged at debug level before sending.
        log.debug(url);
        if (object != null) {
            log.debug(JSONObject.toJSON(object).toString());
        }
        // The bean is split into form params here, unlike getJsonBaseHttpVO, which sends it as one
        // JSON body.
        List<RequestParam> requestParamList = getRequestParamList(token, object);
        String info = null;
        // Only GET, POST, PUT and DELETE are dispatched, and each one converts the list to an
        // array for the varargs call.
        if (HttpRequestTypeEnum.GET.equals(httpRequestTypeEnum)) {
            info = get(url, requestParamList.stream().toArray(RequestParam[]::new));
        } else if (HttpRequestTypeEnum.POST.equals(httpRequestTypeEnum)) {
            info = post(url, requestParamList.stream().toArray(RequestParam[]::new));
        } else if (HttpRequestTypeEnum.PUT.equals(httpRequestTypeEnum)) {
            info = put(url, requestParamList.stream().toArray(RequestParam[]::new));
        } else if (HttpRequestTypeEnum.DELETE.equals(httpRequestTypeEnum)) {
            info = delete(url, requestParamList.stream().toArray(RequestParam[]::new));
        }
        return converterToVO(info);
    }

    private static BaseHttpVO converterToVO(String info) {
        log.debug(info);
        // The raw reply text is logged and then parsed as a JSON object.
        JSONObject jsonObject = JSONObject.parseObject(info);

        BaseHttpVO baseHttpVO = new BaseHttpVO();
        // getIntValue reads an absent code as 0.
        baseHttpVO.setCode(jsonObject.getIntValue("code"));
        baseHttpVO.setMessage(jsonObject.getString("message"));

        // A reply is accepted when its code equals either STATUS_SUCCESS_CODE_0 or
        // STATUS_SUCCESS_CODE_200. Any other code throws an IllegalRequestException built from
        // this VO, so data is filled only on success.
        if (QBeeResponseDataEnum.STATUS_SUCCESS_CODE_0.getCode() != baseHttpVO.getCode()
                && QBeeResponseDataEnum.STATUS_SUCCESS_CODE_200.getCode() != baseHttpVO.getCode()) {
            throw new IllegalRequestException(new BaseResult(baseHttpVO));
        }
        // The data field is read as a JSON object, and converterToData later turns it into the
        // caller's type.
        baseHttpVO.setDataJson(jsonObject.getJSONObject("data"));
        return baseHttpVO;
    }

    /**
     * 以 json 请求体发送 post 或 put 请求
     */
    public static BaseHttpVO getJsonBaseHttpVO(HttpRequestTypeEnum httpRequestTypeEnum, String url, String token,
            Object object) {
        log.debug(url);
        if (object != null) {
            log.debug(JSONObject.toJSON(object).toString());
        }
        // The object is passed as null here, so only the token becomes params; the bean travels
        // whole as the JSON body below.
        List<RequestParam> requestParamList = getRequestParamList(token, null);
        String info = null;
        // Only POST and PUT are dispatched on this path.
        if (HttpRequestTypeEnum.POST.equals(httpRequestTypeEnum)) {
            info = post(url, JSONObject.toJSONString(object), requestParamList.stream().toArray(RequestParam[]::new));
        } else if (HttpRequestTypeEnum.PUT.equals(httpRequestTypeEnum)) {
            info = put(url, JSONObject.toJSONString(object), requestParamList.stream().toArray(RequestParam[]::new));
        }
        return converterToVO(info);
    }

    /**
     * 处理 json 格式的 put 接口
     */
    public static String put(String url, String jsonParams, RequestParam... params) {
        // Unlike the form put, this sets no RequestConfig, so the client's own timeouts apply.
        CloseableHttpClient httpClient = CustomerHttpClient.getCloseableHttpClient();
        String body;
        try {
            HttpPut put = new HttpPut(url);
            StringEntity jsonEntity = jsonParamsToStringEntity(jsonParams);
            // Passing false leaves out the form content-type header, because the JSON entity
            // supplies its own content type.
            RequestHeader[] requestHeaders = createHeader(false, params);
            put.setHeaders(requestHeaders);
            put.setEntity(jsonEntity);
            CloseableHttpResponse httpResponse = httpClient.execute(put);
            body = readFromHttpResponse(httpResponse);
        } catch (Exception e) {
            log.error("请求轻推协同失败", e);
            throw new IllegalRequestException(e.getMessage());
        } finally {
            try {
                closeHttpClient(httpClient);
            } catch (Exception e) {
                log.error("关闭流失败", e);
            }
        }
        return body;
    }

    /**
     * 处理 json 格式的 post 接口
     */
    public static String post(String url, String jsonParams, RequestParam... params) {
        // Unlike the form post, this sets no RequestConfig, and it wraps any exception, not only
        // IOException.
        CloseableHttpClient httpClient = CustomerHttpClient.getCloseableHttpClient();
        String body;
        try {
            HttpPost post = new HttpPost(url);
            StringEntity jsonEntity = jsonParamsToStringEntity(jsonParams);
            RequestHeader[] requestHeaders = createHeader(false, params);
            post.setHeaders(requestHeaders);
            post.setEntity(jsonEntity);
            CloseableHttpResponse httpResponse = httpClient.execute(post);
            body = readFromHttpResponse(httpResponse);
        } catch (Exception e) {
            log.error("请求轻推协同失败", e);
            throw new IllegalRequestException(e.getMessage());
        } finally {
            try {
                closeHttpClient(httpClient);
            } catch (Exception e) {
                log.error("关闭流失败", e);
            }
        }
        return body;
    }

    private static StringEntity jsonParamsToStringEntity(String jsonParams) {
        // The JSON text is encoded as UTF-8 and labelled application/json.
        StringEntity jsonEntity = new StringEntity(jsonParams, IOUtils.UTF8);
        jsonEntity.setContentType("application/json");
        return jsonEntity;
    }

    /**
     * 如果返回值不是相关标识符,则为抛出异常，正常则返回json字符串
     *
     * @param response
     * @return
     */
    private static String checkResponse(CloseableHttpResponse response) {
        String body;
        try {
            // A read failure becomes a BaseRunTimeException with code -1, so postResponse and
            // getResponse rethrow it unchanged.
            body = readFromHttpResponse(response);
        } catch (IOException e) {
            log.error("获取返回值失败", e);
            throw new BaseRunTimeException(new CodeMsgDTO(-1L, "系统异常"));
        }
        JSONObject jsonObject = JSONObject.parseObject(body);
        int code = jsonObject.getIntValue("code");
        String msg = jsonObject.getString("message");
        // Uses the same success rule as converterToVO, but throws BaseRunTimeException with the
        // server's code and message, and returns the raw body text instead of a parsed object.
        if (QBeeResponseDataEnum.STATUS_SUCCESS_CODE_0.getCode() != code
                && QBeeResponseDataEnum.STATUS_SUCCESS_CODE_200.getCode() != code) {
            throw new BaseRunTimeException(new CodeMsgDTO(code, msg));
        }
        return body;
    }


}
