/*
 * Static facade that turns each server call into an RxJava Observable. Every method except
 * getBitmap fills an OkGo HttpParams with the call's form keys and hands the HTTP method, the
 * caller's address and the result Type to RxUtils.request. The Type is passed through unchanged,
 * so the caller decides how the reply is parsed. The returned Observables are raw, so subscribers
 * must cast the emitted items to the type they asked for. The map keys are the wire names, and
 * they often differ from the Java parameter names.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

import android.graphics.Bitmap;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.BitmapConvert;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public class ServerApi {

    /**
     * Sends the id as a GET parameter; the getData(type, url, start, end) overload is chosen
     * instead when two ints are passed rather than one String.
     */
    public static <T> Observable getData(Type type, String url, String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",id);
        return RxUtils.request(HttpMethod.GET, url, type, httpParams);

    }
    /**
     * Sends no parameters, so any filtering must already be encoded in the url, as with the Urls
     * constants that carry a query string.
     */
    public static <T> Observable getDataS(Type type, String url) {

        return RxUtils.request(HttpMethod.GET, url, type);

    }
    /**
     * Sends rid together with a start/end window, all as GET parameters.
     */
    public static <T> Observable getDataDiscuss(Type type, String url ,String rid , int start ,int end) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid",rid);
        httpParams.put("start",start);
        httpParams.put("end",end);
        return RxUtils.request(HttpMethod.GET, url, type, httpParams);

    }
    /**
     * Uses the same rid key as getDataDiscuss but without the start/end window.
     */
    public static <T> Observable getDataDiscussStar(Type type, String url ,String rid ) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid",rid);
        return RxUtils.request(HttpMethod.GET, url, type, httpParams);

    }
    /**
     * Sends a POST with no form parameters, so only the url distinguishes the request.
     */
    public static <T> Observable PostDataL(Type type, String url) {
        return RxUtils.request(HttpMethod.POST, url, type);

    }


    /**
     * Sends a single username form field by POST.
     */
    public static <T> Observable postData(Type type, String url,String username) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("username",username);
        return RxUtils.request(HttpMethod.POST, url, type, httpParams);

    }
    /**
     * Argument names differ from the wire keys: feedbackType goes out as type, con as content and
     * phone as contact.
     */
    public static <T> Observable postDataManegerReport(Type type, String url,String feedbackType,String con,String phone) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type",feedbackType);
        httpParams.put("content",con);
        httpParams.put("contact",phone);

        return RxUtils.request(HttpMethod.POST, url, type, httpParams);

    }
    /**
     * POSTs a single email field.
     */
    public static <T> Observable postDataFixEmail(Type type, String url,String email) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("email",email);
        return RxUtils.request(HttpMethod.POST, url, type, httpParams);

    }


    /**
     * Uses the same id key as getData but sends it by POST instead of GET.
     */
    public static <T> Observable postDataprase(Type type, String url,String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",id);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }
    /**
     * POSTs the uid alone.
     */
    public static <T> Observable postDataout(Type type, String url,String uid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid",uid);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }

    /**
     * POST counterpart of getDataDe: the rid key is the same and only the HTTP method differs.
     */
    public static <T> Observable postDataBanner(Type type, String url,String rid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid",rid);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }
    /**
     * fieldType goes out under the key type, with id and value beside it.
     */
    public static <T> Observable postFix(Type type, String url, String id, String value, int fieldType) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",id);
        httpParams.put("value",value);
        httpParams.put("type",fieldType);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }
    /**
     * collectType is sent as type, alongside uid and rid.
     */
    public static <T> Observable postDataSave(Type type, String url, String uid , String rid,int collectType) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid",uid);
        httpParams.put("rid",rid);
        httpParams.put("type",collectType);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }
    /**
     * Sends the same uid and rid as postDataSave, without the type field.
     */
    public static <T> Observable postDataSavefind(Type type, String url, String uid , String rid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid",uid);
        httpParams.put("rid",rid);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }
    /**
     * con is sent under contents, unlike the content key used by postReport and
     * postDataManegerReport; star goes out as an int.
     */
    public static <T> Observable postDataDicuss(Type type, String url, String uid , String rid,int star ,String con) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid",uid);
        httpParams.put("rid",rid);
        httpParams.put("star",star);
        httpParams.put("contents",con);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }
    /**
     * POSTs only the code value.
     */
    public static <T> Observable postDataEmail(Type type, String url, String code) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("code",code);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }

    /**
     * passwordone goes out as password while newpassword keeps its name; the account is keyed by
     * email.
     */
    public static <T> Observable postDataEmailFix(Type type, String url, String email, String passwordone, String newpassword) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("email",email);
        httpParams.put("password",passwordone);
        httpParams.put("newpassword",newpassword);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }
    /**
     * Matches postDataEmailFix except that the account is keyed by id instead of email.
     */
    public static <T> Observable postDataEmailOn(Type type, String url, String id, String passwordone, String newpassword) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",id);
        httpParams.put("password",passwordone);
        httpParams.put("newpassword",newpassword);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }

    /**
     * Sends four form fields: reportType as type, con as content, then rid and uid.
     */
    public static <T> Observable postReport(Type type, String url, String reportType , String con,
                                               String rid, String uid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type",reportType);
        httpParams.put("content",con);
        httpParams.put("rid",rid);
        httpParams.put("uid",uid);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }
    /**
     * Sends the same two fields as postDataLogin, username and password, both by POST; only the
     * url the caller passes tells them apart.
     */
    public static <T> Observable postDataEmailLogin(Type type, String url, String username, String password) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("username",username);
        httpParams.put("password",password);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }

    /**
     * Sends an id and token pair by POST.
     */
    public static <T> Observable postDataWelcomLogin(Type type, String url, String id, String token) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",id);
        httpParams.put("token",token);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }
    /**
     * Same single-id GET request as getData(type, url, id).
     */
    public static <T> Observable getDataDetails(Type type, String url, String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",id);
        return RxUtils.request(HttpMethod.GET, url, type,httpParams);

    }
    /**
     * Sends username and password form fields by POST.
     */
    public static <T> Observable postDataLogin(Type type, String url, String username, String password) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("username",username);
        httpParams.put("password",password);
        return RxUtils.request(HttpMethod.POST, url, type,httpParams);

    }

    /*checkUpdate*/
    public static <T> Observable getCheckUpdate(Type type, String url, String version) {
        // version is sent as a GET parameter.
        HttpParams httpParams = new HttpParams();
        httpParams.put("version",version);
        return RxUtils.request(HttpMethod.GET, url, type,httpParams);

    }
/*postDataLoginThree*/
public static <T> Observable postDataLoginThree(Type type, String url, String uid,String token) {
    // Like postDataWelcomLogin, but the identifier key is uid rather than id.
    HttpParams httpParams = new HttpParams();
    httpParams.put("uid",uid);
    httpParams.put("token",token);
    return RxUtils.request(HttpMethod.POST, url, type,httpParams);

}
    /**
     * start and end are the only parameters; for example, start 0 and end 100 would match the
     * window hard-coded in URL_STYLEAPPINFO.
     */
    public static <T> Observable getData(Type type, String url, int start,int end) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("start",start);
        httpParams.put("end",end);
        return RxUtils.request(HttpMethod.GET, url, type, httpParams);
    }
    /**
     * Sends rid alone over GET; postDataBanner sends the same key by POST.
     */
    public static <T> Observable getDataDe(Type type, String url, String rid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid",rid);
        return RxUtils.request(HttpMethod.GET, url, type, httpParams);
    }
    /**
     * Sends rid together with typeId over GET.
     */
    public static <T> Observable getDataBanner(Type type, String url, String rid,String typeId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("rid",rid);
        httpParams.put("typeId",typeId);
        return RxUtils.request(HttpMethod.GET, url, type, httpParams);
    }
    /**
     * Sends id over GET, the same request shape as getData(type, url, id).
     */
    public static <T> Observable getDataClasstify(Type type, String url, String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id",id);
        return RxUtils.request(HttpMethod.GET, url, type, httpParams);
    }
    /**
     * Despite the get prefix, this method sends uid by POST.
     */
    public static <T> Observable getDataSave(Type type, String url, String uid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid",uid);
        return RxUtils.request(HttpMethod.POST, url, type, httpParams);
    }
    /**
     * name goes out under the key search, also by POST.
     */
    public static <T> Observable getDataSerach(Type type, String url, String name) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("search",name);
        return RxUtils.request(HttpMethod.POST, url, type, httpParams);
    }
    /**
     * Sends no parameters over GET, the same shape as getDataS.
     */
    public static <T> Observable getDataImageView(Type type, String url) {
        return RxUtils.request(HttpMethod.GET, url, type);
    }

    /**
     * Uses OkGo directly rather than RxUtils: BitmapConvert decodes the body into a Bitmap and
     * ObservableResponse wraps it in an OkGo Response, so subscribers read the Bitmap from that
     * Response; path must be a full address.
     */
    public static Observable<Response<Bitmap>> getBitmap(String path) {
        return OkGo.<Bitmap>get(path)
                .converter(new BitmapConvert())
                .adapt(new ObservableResponse<Bitmap>());
    }


}
