/*
 * Wraps each backend endpoint the client uses in one method that builds an OkGo request, tags it
 * with the endpoint path, enqueues it with the caller's StringCallback and returns the tag at
 * once. Most methods post form fields to the base held in url, whose trailing '?API=' turns the
 * endpoint path into a query value. The group near the end builds REST-style GET, POST, PUT and
 * DELETE calls on url30 and sends tuanGouToken as an Authorization header. The static url, token
 * and tuanGouToken fields are shared state that getInstance reloads from preferences, so callers
 * get current values by going through getInstance(). The server's answer or failure reaches only
 * the callback.
 */
package com.solradex.kgshop.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.solradex.kgshop.Base.BaseApplication;

import java.io.File;
import java.util.List;

/**
 * Holds no instance state: every request method reads the static fields when it is called. A
 * reference obtained earlier therefore uses the values loaded by the most recent getInstance call,
 * whoever made it.
 */
public class AppApi {
    /**
     * Read by get_version and no other method here. getInstance never reloads it, so the version
     * check keeps using this base whatever country base is stored.
     */
    public static String versionUrl = "https://www.merchant-app.example/api.php?API=";
    /**
     * Base for most endpoints; endpoint paths are appended directly after '?API=', so 'map/search'
     * produces a query ending in API=map/search.
     */
    public static String url = "https://www.merchant-app.example/api.php?API=";
    /**
     * Base for the REST-style methods. Their paths start with '/', so no separator is inserted
     * when joining; getInstance does not reload it.
     */
    public static String url30 = "https://api.groupbuy.example";
    public static String Language = "";
    /**
     * Sent as the TOKEN form field by most url-based methods. Overwritten from the 'token'
     * preference on each getInstance call, and empty when nothing is stored.
     */
    public static String token = "";
    /**
     * Sent as the Authorization header by the url30 methods, exactly as stored and with no prefix
     * added. Reloaded from the 'tuanGouToken' preference in getInstance.
     */
    public static String tuanGouToken = "";
    public static String kefu_url = "https://img1.merchant-app.example/default/shop_contact.jpg";

    /**
     * Created lazily on the first getInstance call and then reused; creation happens under the
     * class lock of the synchronized method.
     */
    private static AppApi appApi;

    // Tokens and the country-specific base url are reloaded from preferences on every access.
    synchronized public static AppApi getInstance() {
        // Null only before the first call. Because the method is synchronized, two threads cannot
        // both see null and each build an instance.
        if ( appApi == null ) {
            appApi = new AppApi();
        }
        // These reads run after the null check, on every call. A token saved after login therefore
        // reaches requests built after the next getInstance, while requests already built keep the
        // string they captured.
        token = BaseApplication.getInstance().getSharedPreferencesForCustom("token", "");
        tuanGouToken = BaseApplication.getInstance().getSharedPreferencesForCustom("tuanGouToken", "");
        // The fallback equals url's initial value, so without a stored 'country' entry the base
        // stays the same as before any preference existed.
        url = BaseApplication.getInstance().getSharedPreferencesForCustom("country", "https://www.merchant-app.example/api.php?API=");
        return appApi;
    }

    /**
     * Sends data and TOKEN as form fields plus the ACCEPT-OVERSEAS header. execute only enqueues
     * the call, so when the tag is returned nothing has reached the server yet.
     */
    public String getsearch(String data,StringCallback callback){
        String tag = "map/search";
        try {
            OkGo.<String>post(url + tag)
                    .params("data", data)
                    .params("TOKEN",token)
                    .params("CLIENT_OS","ANDRIOD")
                    .headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag)
                    .execute(callback);

        }catch (Exception e){
            // Reached only when building or enqueuing throws; network and server errors go to the
            // callback instead. The tag below is returned either way, so it never signals success.
            e.printStackTrace();
        }
        // The tag equals the endpoint path and can be passed to OkGo's cancel-by-tag to drop the
        // request while it is still pending.
        return tag;
    }

    /**
     * Posts with no form fields at all, neither TOKEN nor CLIENT_API, so the reply does not depend
     * on the stored token.
     */
    public String cityList(StringCallback callback){
        String tag = "client/data/city_new";
        try {
            OkGo.<String>post(url + tag).tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same fields and header as getsearch, aimed at map/get_location_by_latlng. data is whatever
     * serialized payload the caller prepared, sent as one form field.
     */
    public String getCityId(String data,StringCallback callback){
        String tag = "map/get_location_by_latlng";
        try {
            OkGo.<String>post(url + tag).params("data", data)
                    .params("TOKEN",token)
                    .params("CLIENT_OS","ANDRIOD")
                    .headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same request shape as getsearch on the map/nearby path; with the default base the query ends
     * in API=map/nearby.
     */
    public String getNearBy(String data,StringCallback callback){
        String tag = "map/nearby";
        try {
            OkGo.<String>post(url + tag)
                    .params("data",data)
                    .params("TOKEN",token)
                    .params("CLIENT_OS","ANDRIOD")
                    .headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Each File in the list is attached under the same repeated key 'file', which makes OkGo send
     * a multipart body alongside TOKEN. CLIENT_API is not sent.
     */
    public String upload(List<File> file, StringCallback callback){
        String tag = "magic/upload";
        try {
            OkGo.<String>post(url + tag)
                    .params("TOKEN", token)
                    .addFileParams("file", file)
                    .tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same request shape as upload; only the path differs, so the two tags are distinct and can be
     * cancelled separately.
     */
    public String upload_json(List<File> file, StringCallback callback){
        String tag = "magic/upload_json";
        try {
            OkGo.<String>post(url + tag)
                    .params("TOKEN", token)
                    .addFileParams("file", file)
                    .tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Built on versionUrl, which getInstance never reloads, so the stored country base has no
     * effect here. Sends CLIENT_OS and CLIENT_API along with TOKEN.
     */
    public String get_version(StringCallback callback){
        String tag = "magic/appver";
        try {
            OkGo.<String>post(versionUrl + tag)
                    .params("TOKEN",token)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Carries only CLIENT_API and TOKEN. Calling tag() before params() is fine because OkGo's
     * builder methods can come in any order before execute.
     */
    public String info(StringCallback callback){
        String tag = "biz/shop/shop";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same two fields as info but on biz/daojia/shop/info, so the two calls have different tags
     * and cancelling one leaves the other running.
     */
    public String djinfo(StringCallback callback){
        String tag = "biz/daojia/shop/info";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * jsonData goes out as a single url-encoded form field named data, not as a JSON request body;
     * any structure inside it is for the server to parse.
     */
    public String djinfoSave(String jsonData,StringCallback callback){
        String tag = "biz/daojia/shop/edit";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",jsonData).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Its tag differs from info's only by the trailing '/info', so cancelling one does not affect
     * the other.
     */
    public String infoHome(StringCallback callback){
        String tag = "biz/shop/shop/info";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * city_id is sent as CITY_ID instead of the fixed '1' some other calls use. The tag matches
     * LxkfListDetails, so cancelling by it drops a pending request from either method.
     */
    public String infokefuList(String city_id,StringCallback callback){
        String tag = "clientv2/data/contactv2";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).params("CITY_ID",city_id).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the set_shop_print path. As in the other methods, the reply reaches the
     * callback as an unparsed String.
     */
    public String editZidong(String data,StringCallback callback){
        String tag = "biz/shop/shop/set_shop_print";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Shop edit request; any field changes must be encoded by the caller inside data, because that
     * is the only caller input sent.
     */
    public String editShop(String data,StringCallback callback){
        String tag = "biz/shop/shop/edit";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Balance request with no data field, just CLIENT_API and TOKEN.
     */
    public String caiwumana(StringCallback callback){
        String tag = "biz/shop/finance/balance";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Any filter for this account query must be placed inside data, since no other caller value is
     * sent.
     */
    public String caiwuDateOrder(String data,StringCallback callback){
        String tag = "biz/shop/finance/account";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same three form fields as caiwuDateOrder but on the account_log path, so it gets its own
     * tag.
     */
    public String caiwuOrder(String data,StringCallback callback){
        String tag = "biz/shop/finance/account_log";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * On the deposit_log path, data is the only caller input, so paging or filtering values go
     * inside it.
     */
    public String baozhengjinList(String data,StringCallback callback){
        String tag = "biz/shop/finance/deposit_log";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data, CLIENT_API and TOKEN to the beiyongjin loaditems path on the current base.
     */
    public String beiyongjinList(String data,StringCallback callback){
        String tag = "biz/shop/beiyongjin/loaditems";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts to biz/payment/deliver; the returned tag is the same path string whatever the server
     * answers.
     */
    public String beiyongjinchongzhi(String data,StringCallback callback){
        String tag = "biz/payment/deliver";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * The data argument is always attached, so callers pass a value even for this type-list
     * lookup.
     */
    public String baozhengjintype(String data,StringCallback callback){
        String tag = "biz/shop/finance/deposit_types";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to biz/newpay/payments on the base currently held in url.
     */
    public String zhifufangshi(String data,StringCallback callback){
        String tag = "biz/newpay/payments";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to biz/newpay/deposit; the reply reaches the callback as a raw String.
     */
    public String baozhengjinchongzhi(String data,StringCallback callback){
        String tag = "biz/newpay/deposit";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same path, and so the same tag, as shop(). Cancelling that tag drops a pending call from
     * either method.
     */
    public String dianpushezhi(StringCallback callback){
        String tag = "biz/shop/info/info";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * The category to delete must be identified inside data, because no other argument reaches the
     * server.
     */
    public String typeDelete(String data,StringCallback callback){
        String tag = "biz/product/cate/delete";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Read-only request to the hezuo path with CLIENT_API and TOKEN only.
     */
    public String hezuoInfo(StringCallback callback){
        String tag = "biz/shop/newver/hezuo";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Product detail lookup; the key for the lookup travels inside data.
     */
    public String foodDetail(String data,StringCallback callback){
        String tag = "biz/product/product/detail";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Category detail lookup with the same three form fields as foodDetail.
     */
    public String typeDetail(String data,StringCallback callback){
        String tag = "biz/product/cate/detail";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * A batch stock update sends the whole batch inside the single data string.
     */
    public String piliang(String data,StringCallback callback){
        String tag = "biz/product/product/batch_stock";
        try {
            OkGo.<String>post(url + tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Product edit; with the default base the query ends in API=biz/product/product/edit.
     */
    public String editFood(String data,StringCallback callback){
        String tag = "biz/product/product/edit";
        try {
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * The tag is a fixed path and holds no id of the created product. Any id the server assigns
     * arrives only in the callback's response body.
     */
    public String addFood(String data,StringCallback callback){
        String tag = "biz/product/product/create";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }

        return tag;
    }

    /**
     * Product delete with data, CLIENT_API and TOKEN.
     */
    public String deleteFood(String data,StringCallback callback){
        String tag = "biz/product/product/delete";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the batch_reset product path.
     */
    public String guqing(String data,StringCallback callback){
        String tag = "biz/product/product/batch_reset";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch(Exception e){
            e.printStackTrace();
        }
        return tag;

    }

    /**
     * Batch status change; the target status and items must both be inside data.
     */
    public String upDown(String data,StringCallback callback){
        String tag = "biz/product/product/batch_status";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * The order saved is whatever sequence the caller serialized into data; nothing here checks or
     * reorders it.
     */
    public String foodSort(String data, StringCallback callback){
        String tag = "biz/product/product/sort";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same as foodSort but on the category sort path.
     */
    public String typeSort(String data,StringCallback callback){
        String tag = "biz/product/cate/sort";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the update_yy_peitime shop path.
     */
    public String yyTimeUpdate(String data,StringCallback callback){
        String tag = "biz/shop/shop/update_yy_peitime";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to update_ps_time, a path separate from yyTimeUpdate's, so the two tags differ.
     */
    public String yyTimePSUpdate(String data,StringCallback callback){
        String tag = "biz/shop/shop/update_ps_time";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }
    /**
     * Category create request with data, CLIENT_API and TOKEN.
     */
    public String addType(String data,StringCallback callback){
        String tag = "biz/product/cate/create";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Adds CLIENT_OS on top of the usual fields. The tag is set after the params, which OkGo
     * accepts in any order.
     */
    public String addKefy(String data,StringCallback callback){
        String tag = "biz/im/im_service";
        try{
            OkGo.<String>post(url+tag).params("data",data)
                    .params("TOKEN",token).params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to biz/huodong/first/create.
     */
    public String addMan(String data,StringCallback callback){
        String tag = "biz/huodong/first/create";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same request as addMan, sent under biz/daojia/first/create.
     */
    public String addManDJ(String data,StringCallback callback){
        String tag = "biz/daojia/first/create";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to biz/huodong/manjian/create.
     */
    public String addManjian(String data,StringCallback callback){
        String tag = "biz/huodong/manjian/create";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same as addManjian, sent under biz/daojia/manjian/create.
     */
    public String addManjianDJ(String data,StringCallback callback){
        String tag = "biz/daojia/manjian/create";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Category edit request with data, CLIENT_API and TOKEN.
     */
    public String editType(String data, StringCallback callback){
        String tag = "biz/product/cate/edit";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * The bank details travel only inside data; nothing here validates them.
     */
    public String bindBank(String data, StringCallback callback){
        String tag = "biz/shop/newver/bind_bank";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }


    /**
     * Product-by-category list with no data field, just CLIENT_API and TOKEN.
     */
    public String foodList(StringCallback callback){
        String tag = "biz/product/product/get_product_cate";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Product item list; any search terms must be encoded inside data.
     */
    public String foodListsearch(String data,StringCallback callback){
        String tag = "biz/product/product/items";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * List request to biz/daojia/serve/items with no data field.
     */
    public String daojiafuwuliebiao(StringCallback callback){
        String tag = "biz/daojia/serve/items";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * List request to biz/shop/branch/index with no data field.
     */
    public String fendianList(StringCallback callback){
        String tag = "biz/shop/branch/index";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * List request to biz/product/cate/items with no data field.
     */
    public String shopType(StringCallback callback){
        String tag ="biz/product/cate/items";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch(Exception e){
            e.printStackTrace();
        }
        return tag;
    }
    /**
     * List request to biz/daojia/category/items with no data field.
     */
    public String fuwuType(StringCallback callback){
        String tag ="biz/daojia/category/items";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch(Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Read request to the get_business shop path with CLIENT_API and TOKEN only.
     */
    public String yyTime(StringCallback callback){
        String tag = "biz/shop/shop/get_business";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the update_yuyue_day shop path.
     */
    public String yyupdateTime(String data,StringCallback callback){
        String tag = "biz/shop/shop/update_yuyue_day";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Read request to biz/shop/info/my_bank with CLIENT_API and TOKEN only.
     */
    public String bankInfo(StringCallback callback){
        String tag = "biz/shop/info/my_bank";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same path, tag and field set as dianpushezhi, so the two methods send equal requests.
     */
    public String shop(StringCallback callback){
        String tag = "biz/shop/info/info";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to biz/newquan/set.
     */
    public String hexiaoCode(String data,StringCallback callback){
        String tag = "biz/newquan/set";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to biz/newquan/get.
     */
    public String hexiaoxiangqing(String data, StringCallback callback){
        String tag = "biz/newquan/get";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("CLIENT_API","BIZ").params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * TOKEN is added before CLIENT_API here; the order has no effect on a form body.
     */
    public String jiedan(String data, StringCallback callback){
        String tag = "biz/waimai/neworder/jiedan";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch(Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the apply_make order path.
     */
    public String shenqingchucan(String data, StringCallback callback){
        String tag = "biz/waimai/neworder/apply_make";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch(Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to biz/daojia/order/confirm.
     */
    public String djjiedan(String data, StringCallback callback){
        String tag = "biz/daojia/order/confirm";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch(Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Service create request under biz/daojia/serve/create.
     */
    public String djzengjiafuwu(String data, StringCallback callback){
        String tag = "biz/daojia/serve/create";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch(Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Service edit request under biz/daojia/serve/edit.
     */
    public String djxiugaifuwu(String data, StringCallback callback){
        String tag = "biz/daojia/serve/edit";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch(Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same path, fields and tag as djGuanLianJiShiFuWu, so one cancel on that tag drops a pending
     * call from either method.
     */
    public String djFuWuFenPeiJiShi(String data, StringCallback callback){
        String tag ="biz/daojia/serve/technician";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }
    /**
     * Service detail request under biz/daojia/serve/detail.
     */
    public String djfuwuXiangqing(String data, StringCallback callback){
        String tag ="biz/daojia/serve/detail";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same request as djFuWuFenPeiJiShi in path, fields and tag.
     */
    public String djGuanLianJiShiFuWu(String data, StringCallback callback){
        String tag ="biz/daojia/serve/technician";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the change_time order path.
     */
    public String djorderChangeTime(String data, StringCallback callback){
        String tag ="biz/daojia/order/change_time";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Technician list; any filter must be placed inside data.
     */
    public String djJSlist(String data, StringCallback callback){
        String tag ="biz/daojia/technician/items";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }
    /**
     * Posts data to the server_time_technician path.
     */
    public String djJSlist_busy(String data, StringCallback callback){
        String tag ="biz/daojia/technician/server_time_technician";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Technician create under biz/daojia/technician/create.
     */
    public String djXZjishi(String data, StringCallback callback){
        String tag ="biz/daojia/technician/create";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Technician edit under biz/daojia/technician/edit.
     */
    public String djBJjishi(String data, StringCallback callback){
        String tag ="biz/daojia/technician/edit";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Technician detail under biz/daojia/technician/detail.
     */
    public String djxiangiqng(String data, StringCallback callback){
        String tag ="biz/daojia/technician/detail";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Any amount is carried as text inside data; no number conversion happens on this side.
     */
    public String djorderChangeAmount(String data, StringCallback callback){
        String tag ="biz/daojia/order/change_amount";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the change_technician order path.
     */
    public String djorderChangeTechnician(String data, StringCallback callback){
        String tag ="biz/daojia/order/change_technician";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }
    /**
     * Posts data to the cancel_and_refund order path.
     */
    public String djquxiaobingtuikuan(String data, StringCallback callback){
        String tag ="biz/daojia/order/cancel_and_refund";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to biz/shop/branch/delete.
     */
    public String cancelGuanlian(String data, StringCallback callback){
        String tag = "biz/shop/branch/delete";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the order cancel path.
     */
    public String cancel(String data, StringCallback callback){
        String tag = "biz/waimai/neworder/cancel";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the order refund path.
     */
    public String tongyituikuan(String data, StringCallback callback){
        String tag ="biz/waimai/neworder/refund";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the refund_refused order path.
     */
    public String jujuetuikuan(String data, StringCallback callback){
        String tag ="biz/waimai/neworder/refund_refused";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the apply_delivery order path.
     */
    public String shenqingpeisong(String data, StringCallback callback){
        String tag ="biz/waimai/neworder/apply_delivery";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Only asks the server through the order_print path; nothing is printed on the device by this
     * method.
     */
    public String dayinxiaopiao(String data, StringCallback callback){
        String tag ="biz/waimai/neworder/order_print";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the close_shop path.
     */
    public String close_shop(String data, StringCallback callback){
        String tag ="biz/shop/shop/close_shop";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Sends only TOKEN, with no CLIENT_API. Neither the token field nor the stored preference is
     * changed here, so the local value stays until something else clears it.
     */
    public String logout(StringCallback callback){
        String tag ="biz/account/logout";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Sends only data, with no TOKEN and no CLIENT_API, so it does not depend on the stored token.
     */
    public String sendsms(String data,StringCallback callback){
        String tag ="magic/sendsms";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Any amount or account details for this save request are only inside data.
     */
    public String tixian(String data,StringCallback callback){
        String tag ="biz/shop/newver/tixian_save";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("TOKEN",token).params("data",data).params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Adds a fixed CITY_ID of '1' whatever city the caller is in, along with TOKEN and data.
     */
    public String guanlian(String data,StringCallback callback){
        String tag ="biz/shop/branch/create";
        try{
            OkGo.<String>post(url+tag).params("CITY_ID","1").params("TOKEN",token).params("data",data).params("CLIENT_API","BIZ").tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * No TOKEN is attached, so this request does not depend on the stored token. CITY_ID is the
     * fixed '1'.
     */
    public String register(String data,StringCallback callback){
        String tag ="biz/account/setmobile";
        try {
            OkGo.<String>post(url + tag).params("CITY_ID", "1").
                    params("data", data).params("CLIENT_API", "BIZ").
                    tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same field set as register. Any token in the reply is not saved here, so getInstance only
     * picks it up after the caller stores it under 'token'.
     */
    public String login(String data,StringCallback callback){
        String tag ="biz/account/login";
        try {
            OkGo.<String>post(url + tag).params("CITY_ID", "1").
                    params("data", data).params("CLIENT_API", "BIZ").
                    tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Ignores url and posts to a base held in a local, so the stored 'country' preference has no
     * effect. No TOKEN is sent.
     */
    public String countryAddress(StringCallback callback){
        String tag = "magic/country_host";
        String totalUrl = "https://www.merchant-app.example/api.php?API=";
        try {
            // removeAllHeaders and removeAllParams run first and clear whatever the new request
            // already carries, such as OkGo's global common headers and params. If they ran after
            // the params calls, they would erase CITY_ID and CLIENT_API too.
            OkGo.<String>post(totalUrl + tag)
                    .removeAllHeaders()
                    .removeAllParams()
                    .params("CITY_ID", "1").params("CLIENT_API", "BIZ")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the order detail path with CLIENT_API and TOKEN.
     */
    public String orderDetail(String data,StringCallback callback){
        String tag ="biz/waimai/neworder/detail";
        try{
            OkGo.<String>post(url + tag).params("data",data).params("CLIENT_API", "BIZ")
                    .params("TOKEN",token).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Same as orderDetail but on biz/daojia/order/detail.
     */
    public String djorderDetail(String data,StringCallback callback){
        String tag ="biz/daojia/order/detail";
        try{
            OkGo.<String>post(url + tag).params("data",data).params("CLIENT_API", "BIZ")
                    .params("TOKEN",token).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Sends only CLIENT_API, with no TOKEN.
     */
    public String protocol(StringCallback callback){
        String tag ="biz/app/protocol";
        try{
            OkGo.<String>post(url + tag).params("CLIENT_API", "BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Same shape as protocol on biz/app/about.
     */
    public String about(StringCallback callback){
        String tag ="biz/app/about";
        try{
            OkGo.<String>post(url + tag).params("CLIENT_API", "BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Order list request that adds a fixed CITY_ID '1' to data, TOKEN and CLIENT_API.
     */
    public String items(String data,StringCallback callback){
        String tag ="biz/waimai/neworder/items";
        try{
            OkGo.<String>post(url + tag).params("data",data)
                    .params("TOKEN",token).params("CLIENT_API", "BIZ")
                    .params("CITY_ID","1").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Same as items but on biz/daojia/order/items.
     */
    public String djitems(String data,StringCallback callback){
        String tag ="biz/daojia/order/items";
        try{
            OkGo.<String>post(url + tag).params("data",data)
                    .params("TOKEN",token).params("CLIENT_API", "BIZ")
                    .params("CITY_ID","1").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * No data field; TOKEN, CLIENT_API and the fixed CITY_ID '1' make up the whole request.
     */
    public String geihuodong(StringCallback callback){
        String tag ="biz/huodong/index";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ")
                    .params("CITY_ID","1").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Same as geihuodong but on biz/daojia/discount/index.
     */
    public String geihuodongDJ(StringCallback callback){
        String tag ="biz/daojia/discount/index";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ")
                    .params("CITY_ID","1").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * History request on the manfan path with TOKEN and CLIENT_API only.
     */
    public String manFanList(StringCallback callback){
        String tag ="biz/huodong/manfan/history";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Detail request on biz/huodong/first/detail.
     */
    public String shoudanDetail(String data,StringCallback callback){
        String tag ="biz/huodong/first/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Detail request on biz/daojia/first/detail.
     */
    public String shoudanDetailDJ(String data,StringCallback callback){
        String tag ="biz/daojia/first/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * The entry to close is identified only inside data.
     */
    public String shouDanClose(String data,StringCallback callback){
        String tag ="biz/huodong/first/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Close request on biz/daojia/first/close.
     */
    public String shouDanCloseDJ(String data,StringCallback callback){
        String tag ="biz/daojia/first/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Detail request on biz/huodong/manjian/detail.
     */
    public String manJianDetail(String data,StringCallback callback){
        String tag ="biz/huodong/manjian/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Detail request on biz/huodong/pei/detail.
     */
    public String peisongfeijianmianDetail(String data,StringCallback callback){
        String tag ="biz/huodong/pei/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Detail request on biz/daojia/manjian/detail.
     */
    public String manJianDetailDJ(String data,StringCallback callback){
        String tag ="biz/daojia/manjian/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Close request on biz/huodong/manjian/close.
     */
    public String manJianClose(String data,StringCallback callback){
        String tag ="biz/huodong/manjian/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Close request on biz/daojia/manjian/close.
     */
    public String manJianCloseDJ(String data,StringCallback callback){
        String tag ="biz/daojia/manjian/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }


    /**
     * Detail request on biz/huodong/manfan/detail.
     */
    public String manFanDetail(String data,StringCallback callback){
        String tag ="biz/huodong/manfan/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Create request on biz/huodong/manfan/create.
     */
    public String manFanCreate(String data,StringCallback callback){
        String tag ="biz/huodong/manfan/create";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Close request on biz/huodong/manfan/close.
     */
    public String manFanClose(String data,StringCallback callback){
        String tag ="biz/huodong/manfan/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Posts to a url-based coupon path, which is separate from the url30 coupon calls further down
     * and does not share their tags.
     */
    public String lingjuanClose(String data,StringCallback callback){
        String tag ="biz/huodong/coupon/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Close request on biz/huodong/huangou/close.
     */
    public String huanGouClose(String data,StringCallback callback){
        String tag ="biz/huodong/huangou/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Close request on biz/huodong/discount/close.
     */
    public String zheKouClose(String data,StringCallback callback){
        String tag ="biz/huodong/discount/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Close request on biz/huodong/pei/close.
     */
    public String peisongfeiClose(String data,StringCallback callback){
        String tag ="biz/huodong/pei/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Close request on biz/daojia/discount/close.
     */
    public String zheKouCloseDJ(String data,StringCallback callback){
        String tag ="biz/daojia/discount/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Close request on biz/huodong/manadd/close.
     */
    public String manZengClose(String data,StringCallback callback){
        String tag ="biz/huodong/manadd/close";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Detail request on the url-based coupon detail path.
     */
    public String lingjuandetail(String data,StringCallback callback){
        String tag ="biz/huodong/coupon/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Create request on the url-based coupon create path.
     */
    public String lingjuanCreate(String data,StringCallback callback){
        String tag ="biz/huodong/coupon/create";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Create request on biz/huodong/discount/create.
     */
    public String xianShiZheKouCreate(String data,StringCallback callback){
        String tag ="biz/huodong/discount/create";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Create request on biz/huodong/pei/create.
     */
    public String peisongjianmianCreate(String data,StringCallback callback){
        String tag ="biz/huodong/pei/create";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }


    /**
     * Create request on biz/daojia/discount/create.
     */
    public String xianShiZheKouCreateDJ(String data,StringCallback callback){
        String tag ="biz/daojia/discount/create";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Edit request on biz/huodong/discount/edit.
     */
    public String xianShiZheKouEdit(String data,StringCallback callback){
        String tag ="biz/huodong/discount/edit";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Edit request on biz/daojia/discount/edit.
     */
    public String xianShiZheKouEditDJ(String data,StringCallback callback){
        String tag ="biz/daojia/discount/edit";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Create request on biz/huodong/manadd/create.
     */
    public String manZengCreate(String data,StringCallback callback){
        String tag ="biz/huodong/manadd/create";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Create request on biz/huodong/huangou/create.
     */
    public String huangouCreate(String data,StringCallback callback){
        String tag ="biz/huodong/huangou/create";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Detail request on biz/huodong/huangou/detail.
     */
    public String huangouDetail(String data,StringCallback callback){
        String tag ="biz/huodong/huangou/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    // The returned tag carries the caller's suffix; the request itself is tagged without it.
    public String zheKouDetail(String data,StringCallback callback,String tagSuffix){
        String tag ="biz/huodong/discount/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        // With suffix '_2' this returns 'biz/huodong/discount/detail_2'. With a null suffix, Java
        // concatenation appends the text 'null'.
        return tag + tagSuffix;
    }

    /**
     * History request on the discount history path with data.
     */
    public String zheKouLiShi(String data,StringCallback callback){
        String tag ="biz/huodong/discount/history";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Unlike zheKouDetail, it takes no suffix and returns the bare path.
     */
    public String zheKouDetailDJ(String data,StringCallback callback){
        String tag ="biz/daojia/discount/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Detail request on biz/huodong/manadd/detail.
     */
    public String manZengDetail(String data,StringCallback callback){
        String tag ="biz/huodong/manadd/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("data",data).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Sends TOKEN, CLIENT_API and CLIENT_OS with no data field.
     */
    public String getImSig(StringCallback callback){
        String tag ="biz/im/get_user_sig";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Cart count request with TOKEN, CLIENT_API and CLIENT_OS, and no data.
     */
    public String getChatNum(StringCallback callback){
        String tag ="biz/supplychain/cart/cart_num";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();;
        }
        return tag;
    }

    /**
     * Category list for the supplychain paths; no data is sent.
     */
    public String getShangpinfenlei(StringCallback callback) {
        String tag = "biz/supplychain/product/cates";
        try {
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Product list; any category or page selection goes inside data.
     */
    public String getShangpinLieBiao(String data,StringCallback callback) {
        String tag = "biz/supplychain/product/products";
        try {
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Cart add request; the item and quantity travel inside data.
     */
    public String getAddShopCar(String data,StringCallback callback){
        String tag ="biz/supplychain/cart/add";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);

        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Cart change request on the supplychain cart path.
     */
    public String getChangeShopCar(String data, StringCallback callback){
        String tag ="biz/supplychain/cart/change";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);

        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Cart contents request with no data field.
     */
    public String getShopCartList(StringCallback callback){
        String tag ="biz/supplychain/cart/index";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Cart removal; which entries to remove is encoded in data.
     */
    public String getDeleteCartList(String data,StringCallback callback){
        String tag ="biz/supplychain/cart/remove_cart";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the supplychain order/order path.
     */
    public String getQueRenList(String data,StringCallback callback){
        String tag ="biz/supplychain/order/order";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Address list request on the shopaddress index path.
     */
    public String getDiZhiGYL(String data,StringCallback callback){
        String tag ="biz/supplychain/shopaddress/index";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Address create on the shopaddress path.
     */
    public String getAddDiZhi(String data,StringCallback callback){
        String tag ="biz/supplychain/shopaddress/create";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Address update on the shopaddress path.
     */
    public String getEditDiZhi(String data,StringCallback callback){
        String tag ="biz/supplychain/shopaddress/update";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Address delete on the shopaddress path.
     */
    public String getDeleteDiZhi(String data,StringCallback callback){
        String tag ="biz/supplychain/shopaddress/delete";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Order create on the supplychain path; the reply body, not the tag, carries any order
     * details.
     */
    public String getOrderCreate(String data,StringCallback callback){
        String tag ="biz/supplychain/order/create";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Payment type list on biz/payment/payment_types with data.
     */
    public String getPaymentTypes(String data,StringCallback callback){
        String tag ="biz/payment/payment_types";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to biz/payment/order.
     */
    public String getPayOrder(String data,StringCallback callback){
        String tag ="biz/payment/order";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Order list on the supplychain path; filters go inside data.
     */
    public String getOrderList( String data, StringCallback callback){
        String tag ="biz/supplychain/order/index";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * The only supplychain call in this document that also sends the ACCEPT-OVERSEAS header.
     */
    public String propayYz( String data,StringCallback callback){
        String tag ="biz/supplychain/order/pay_status";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token).headers("ACCEPT-OVERSEAS","thai")
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Order cancel on the supplychain path.
     */
    public String getOrderQuXiao(String data,StringCallback callback){
        String tag ="biz/supplychain/order/cancel";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Order confirm on the supplychain path.
     */
    public String getOrderQueRenShouHuo(String data,StringCallback callback){
        String tag ="biz/supplychain/order/confirm";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the supplychain order again path.
     */
    public String getOrderAgain(String data,StringCallback callback){
        String tag ="biz/supplychain/order/again";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Order detail on the supplychain path.
     */
    public String getOrderDetails(String data,StringCallback callback){
        String tag ="biz/supplychain/order/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Product detail on the supplychain path.
     */
    public String getProductDetails(String data,StringCallback callback){
        String tag ="biz/supplychain/product/detail";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the paymentdays_log path.
     */
    public String getZhangDanJiLu(String data,StringCallback callback){
        String tag ="biz/supplychain/shop/paymentdays_log";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Favourite create on the supplychain fav path.
     */
    public String getFavCreate(String data,StringCallback callback){
        String tag ="biz/supplychain/fav/create";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Favourite cancel on the supplychain fav path.
     */
    public String getFavCancel(String data,StringCallback callback){
        String tag ="biz/supplychain/fav/cancel";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Favourite list on the supplychain fav path.
     */
    public String getFavIndex(String data,StringCallback callback){
        String tag ="biz/supplychain/fav/index";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the supplychain shop info path.
     */
    public String getZhangBase(String data, StringCallback callback){
        String tag ="biz/supplychain/shop/info";
        try{
            OkGo.<String>post(url+tag).params("TOKEN",token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  tag;
    }

    /**
     * Posts data to the supplychain shop service path.
     */
    public String getShopService(String data,StringCallback callback){
        String tag ="biz/supplychain/shop/service";
        try{
            OkGo.<String>post(url + tag).params("TOKEN", token)
                    .params("data",data).params("CLIENT_API", "BIZ").params("CLIENT_OS", "ANDRIOD").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * shop_id is sent under the key data, with TOKEN and the ACCEPT-OVERSEAS header but no
     * CLIENT_API. The tag matches infokefuList's.
     */
    public String LxkfListDetails(String shop_id, String city_id, StringCallback callback){
        String tag ="clientv2/data/contactv2";
        try{
            OkGo.<String>post(url+tag).params("TOKEN",token)
                    .params("data",shop_id).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;

    }

    /**
     * Sends CLIENT_API, data and the ACCEPT-OVERSEAS header without TOKEN.
     */
    public String kefu_news(String data, StringCallback callback){
        String tag ="client/data/news";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("data",data).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data with TOKEN, CLIENT_API and the ACCEPT-OVERSEAS header to biz/bind/biz_bind.
     */
    public String kefu_biz_bind(String data,StringCallback callback){
        String tag ="biz/bind/biz_bind";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("data",data).params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same fields as kefu_biz_bind minus data.
     */
    public String kefu_line_test(StringCallback callback){
        String tag ="biz/bind/line_test";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Sends only TOKEN plus the ACCEPT-OVERSEAS header, with no CLIENT_API.
     */
    public String Lxkfwework( StringCallback callback){
        String tag ="clientv2/data/weworkv3";
        try{
            OkGo.<String>post(url+tag).params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;

    }

    /**
     * Posts data to the write_off_order path with the ACCEPT-OVERSEAS header.
     */
    public String heXiaoSaoMa(String data,StringCallback callback){
        String tag = "biz/merchant/order/write_off_order";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("data",data)
                    .params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Comment list request; any paging goes inside data.
     */
    public String commentItem(String data,StringCallback callback){
        String tag = "biz/waimai/comment/items";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("data",data)
                    .params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the comment reply path with the ACCEPT-OVERSEAS header.
     */
    public String replyItem(String data,StringCallback callback){
        String tag = "biz/waimai/comment/reply";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("data",data)
                    .params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Unlike most methods, it sends separate form fields. userId goes out as store_id, size as
     * limit and page as page, all as the strings given.
     */
    public String getOaList(String userId, String page, String size, StringCallback callback){
        String tag = "client/dingtalk/get_oa_list";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("store_id",userId)
                    .params("page",page)
                    .params("limit",size)
                    .params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Message list on biz/shop/message/index with the ACCEPT-OVERSEAS header.
     */
    public String getNotification(String data,StringCallback callback){
        String tag = "biz/shop/message/index";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("data",data)
                    .params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Message detail on biz/shop/message/detail.
     */
    public String getNotificationDetail(String data,StringCallback callback){
        String tag = "biz/shop/message/detail";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("data",data)
                    .params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the write_off_order_details path.
     */
    public String heXiaoDingDan(String data,StringCallback callback){
        String tag = "biz/merchant/order/write_off_order_details";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("data",data)
                    .params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the write_off_confirm_order path.
     */
    public String heXiaoSaoMaYanZheng(String data,StringCallback callback){
        String tag = "biz/merchant/order/write_off_confirm_order";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ")
                    .params("data",data)
                    .params("TOKEN",token).headers("ACCEPT-OVERSEAS","thai")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Adds a fixed CITY_ID '1' and sends no ACCEPT-OVERSEAS header, unlike the other write_off
     * calls.
     */
    public String heXiaoLieBiao(String data,StringCallback callback){
        String tag = "biz/merchant/order/write_off_order_list";
        try{
            OkGo.<String>post(url+tag).params("data",data)
                    .params("TOKEN",token).params("CLIENT_API","BIZ")
                    .params("CITY_ID","1").tag(tag).
                    execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts to url30 with the body set by upJson(data), so data must already be a JSON string. No
     * Authorization header is sent, so this call does not depend on tuanGouToken.
     */
    public String tuanGouLogin(String data,StringCallback callback){
        String tag ="/shop/api/v1/login";
        try{
            OkGo.<String>post(url30 + tag)
                    .params("CITY_ID","1")
                    .upJson(data)
                    .params("CLIENT_API","BIZ")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * As a GET, the CLIENT_OS and CLIENT_API params are added to the URL as query values.
     * Authorization carries tuanGouToken exactly as stored.
     */
    public String get_tuangou_user(StringCallback callback){
        String tag = "/shop/api/v1/shop/info";
        try{
            OkGo.<String>get(url30+tag).headers("Authorization",tuanGouToken)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same GET shape as get_tuangou_user on the coupon configs path.
     */
    public String get_coupon_configs(StringCallback callback){
        String tag = "/shop/api/v1/coupon/configs";
        try{
            OkGo.<String>get(url30+tag).headers("Authorization",tuanGouToken)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * OkGo turns the int arguments into query strings; page 2 with page_size 20 gives
     * page=2&pageSize=20, using the key pageSize.
     */
    public String get_coupon(String type,String status,int page,int page_size,StringCallback callback){
        String tag = "/shop/api/v1/coupon";
        try{
            OkGo.<String>get(url30+tag).params("type",type).params("status",status)
                    .params("page",page).params("pageSize",page_size).headers("Authorization",tuanGouToken)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * The id is appended after the path's trailing slash, so id '7' yields .../operateOnline/7.
     * The tag stays the bare path, so every id shares one tag; online_status goes in the PUT form
     * body.
     */
    public String get_coupon_operateOnline(String id,int online_status,StringCallback callback){
        String tag = "/shop/api/v1/coupon/operateOnline/";
        try{
            OkGo.<String>put(url30+tag+id).params("online_status",online_status).headers("Authorization",tuanGouToken)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * origin_price and price are unboxed with doubleValue(). A null for either throws inside the
     * try, where it is printed; no request is sent, the callback is never called, and the tag is
     * still returned.
     */
    public String add_coupon(String type,String title,String tips,String icon_url,String photo_url,Double origin_price,
                             Double price,int stock,String expire_time,String rule_use_time,String rule_limit,
                             String package_detail,String package_scope,String package_rule,StringCallback callback){
        String tag = "/shop/api/v1/coupon";
        try{
            OkGo.<String>post(url30+tag).params("type",type).params("title",title).params("tips",tips)
                    .params("icon_url",icon_url).params("photo_url",photo_url).params("origin_price",origin_price.doubleValue())
                    .params("price",price.doubleValue()).params("stock",stock).params("expire_time",expire_time)
                    .params("rule_use_time",rule_use_time).params("rule_limit",rule_limit)
                    .params("package_detail",package_detail).params("package_scope",package_scope)
                    .params("package_rule",package_rule).params("CLIENT_OS","ANDROID")
                    .params("CLIENT_API","BIZ").headers("Authorization",tuanGouToken).tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Sold-order list by type with int paging sent as query params, using the key pageSize.
     */
    public String get_coupon_order(String type,int page,int pageSize,StringCallback callback){
        String tag = "/shop/api/v1/coupon/order";
        try{
            OkGo.<String>get(url30+tag).headers("Authorization",tuanGouToken)
                    .params("type",type).params("page",page).params("pageSize",pageSize)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts spend_no as a form field with the Authorization header.
     */
    public String coupon_order_scan(String spend_no,StringCallback callback){
        String tag = "/shop/api/v1/coupon/order/scan";
        try{
            OkGo.<String>post(url30+tag).headers("Authorization",tuanGouToken)
                    .params("spend_no",spend_no)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Sends spend_no and package_detail as form fields.
     */
    public String coupon_order_writeOff(String spend_no,String package_detail,StringCallback callback){
        String tag = "/shop/api/v1/coupon/order/writeOff";
        try{
            OkGo.<String>post(url30+tag).headers("Authorization",tuanGouToken)
                    .params("spend_no",spend_no)
                    .params("package_detail",package_detail).params("CLIENT_OS","ANDROID")
                    .params("CLIENT_API","BIZ")
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * The id goes into the path; the tag '/shop/api/v1/coupon/' is also used by check_coupon and
     * change_coupon, so cancelling it drops any of the three.
     */
    public String del_coupon(String id,StringCallback callback){
        String tag = "/shop/api/v1/coupon/";
        try{
            OkGo.<String>delete(url30+tag+id).headers("Authorization",tuanGouToken)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * PUT with the id in the path and no body fields beyond CLIENT_OS and CLIENT_API.
     */
    public String coupon_submit_review(String id,StringCallback callback){
        String tag = "/shop/api/v1/coupon/submitReview/";
        try{
            OkGo.<String>put(url30+tag+id).headers("Authorization",tuanGouToken)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * GET with the id in the path. It shares its tag with del_coupon and change_coupon, but not
     * with get_coupon, whose path has no trailing slash.
     */
    public String check_coupon(String id,StringCallback callback){
        String tag = "/shop/api/v1/coupon/";
        try{
            OkGo.<String>get(url30+tag+id).headers("Authorization",tuanGouToken)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * num is passed as the String given, so no number check happens before sending.
     */
    public String coupon_fillStock(String id,String num,StringCallback callback){
        String tag = "/shop/api/v1/coupon/fillStock/";
        try{
            OkGo.<String>put(url30+tag+id).headers("Authorization",tuanGouToken)
                    .params("num",num)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * days is an int, sent in the PUT form body.
     */
    public String coupon_delayExpire(String id,int days,StringCallback callback){
        String tag = "/shop/api/v1/coupon/delayExpire/";
        try{
            OkGo.<String>put(url30+tag+id).headers("Authorization",tuanGouToken)
                    .params("days",days)
                    .params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ").tag(tag)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Sends the same fields as add_coupon as a PUT with the id in the path. A null price or
     * origin_price is handled the same way: printed, and nothing is sent.
     */
    public String change_coupon(String id,String type,String title,String tips,String icon_url,String photo_url,Double origin_price,
                                Double price,int stock,String expire_time,String rule_use_time,String rule_limit,
                                String package_detail,String package_scope,String package_rule,StringCallback callback){
        String tag = "/shop/api/v1/coupon/";
        try{
            // Keeping the built request in a local before execute behaves the same as chaining
            // execute directly.
            PutRequest<String> put = OkGo.<String>put(url30+tag+id).headers("Authorization",tuanGouToken)
                    .params("type",type).params("title",title).params("tips",tips)
                    .params("icon_url",icon_url).params("photo_url",photo_url).params("origin_price",origin_price.doubleValue())
                    .params("price",price.doubleValue()).params("stock",stock).params("expire_time",expire_time)
                    .params("rule_use_time",rule_use_time).params("rule_limit",rule_limit)
                    .params("package_detail",package_detail).params("package_scope",package_scope)
                    .params("package_rule",package_rule).params("CLIENT_OS","ANDROID").params("CLIENT_API","BIZ")
                    .tag(tag);
            put.execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * GET with the order id appended after the trailing slash; the tag leaves out the id.
     */
    public String tuangou_sold_order_detail(String id,StringCallback callback){
        String tag = "/shop/api/v1/coupon/order/";
        try{
            OkGo.<String>get(url30+tag+id).headers("Authorization",tuanGouToken) .params("CLIENT_OS","ANDROID")
                    .params("CLIENT_API","BIZ").tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * GET on the spend path with the id appended; the tag leaves out the id.
     */
    public String tuangou_write_off_order_detail(String id,StringCallback callback){
        String tag = "/shop/api/v1/coupon/order/spend/";
        try{
            OkGo.<String>get(url30+tag+id).headers("Authorization",tuanGouToken) .params("CLIENT_OS","ANDROID")
                    .params("CLIENT_API","BIZ").tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Read request with CLIENT_API and TOKEN on the common path.
     */
    public String get_unit_and_stetime(StringCallback callback){
        String tag = "biz/common/get_unit_and_stetime";
        try{
            OkGo.<String>post(url+tag).params("CLIENT_API","BIZ").params("TOKEN",token)
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    public String ordererror(String data,StringCallback callback){
        String tag ="/magic/errorlog";
        try{
            // This tag starts with '/', so the query reads API=/magic/errorlog, unlike the
            // slash-less paths elsewhere. TOKEN is sent both as a form field and as a header.
            PostRequest<String> post = OkGo.<String>post(url + tag).params("data",data)
                    .params("TOKEN",token).params("CLIENT_OS","ANDROID")
                    .params("CLIENT_API","BIZ").params("VERSION", "1.7.8.6")
                    .headers("TOKEN",token).headers("ACCEPT-OVERSEAS","thai").tag(tag);
            // A null APP_CHANNEL becomes "" so the equals calls below cannot throw, and the
            // request ends up in the last branch.
            String channel = BaseApplication.getInstance().APP_CHANNEL== null ? "" : BaseApplication.getInstance().APP_CHANNEL;
            // Matching is exact and case-sensitive. The first literal maps to an upper-case
            // CLIENT_SOURCE and the next two are sent unchanged; any other channel, including an
            // empty one, is reported as 'other'.
            if (channel.equals("Sunmi")) {
                post.params("CLIENT_SOURCE","SUNMI");
            } else if (channel.equals("Google")) {
                post.params("CLIENT_SOURCE","Google");
            } else if (channel.equals("Official")) {
                post.params("CLIENT_SOURCE","Official");
            } else {
                post.params("CLIENT_SOURCE","other");
            }
            // Enqueued only after CLIENT_SOURCE is added, because OkGo reads the params when
            // execute builds the call.
            post.execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the getPrintContent path; the reply carries whatever content the server
     * returns.
     */
    public String sunmiPrintGetData(String data, StringCallback callback){
        String tag ="biz/waimai/neworder/getPrintContent";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token)
                    .params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the delivered order path.
     */
    public String delivered(String data,StringCallback callback){
        String tag ="biz/waimai/neworder/delivered";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data).params("TOKEN",token)
                    .params("CLIENT_API","BIZ").execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * GET on url30 whose tag already holds a query string, so the tag is both the path and its
     * query. City and country ids are read from application fields at call time and sent as
     * headers.
     */
    public String getBanner(StringCallback callback){
        String tag ="/api/v1/adv?code=8hmawu";
        try{
            OkGo.<String>get(url30+tag).headers("CITY-ID", BaseApplication.getInstance().travel_city_id)
                    .headers("CLIENT_OS","ANDROID")
                    .headers("COUNTRY-ID",BaseApplication.getInstance().travel_country_id)
                    .headers("VERSION","1.7.8.6").tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * CLIENT_OS and VERSION are sent as headers, while CLIENT_API, TOKEN and data stay form
     * fields.
     */
    public String serviceRefund(String data, StringCallback callback){
        String tag = "biz/waimai/neworder/service_refund";
        try{
            OkGo.<String>post(url+tag).tag(tag).headers("CLIENT_OS","ANDROID")
                    .headers("VERSION","1.7.8.6")
                    .params("CLIENT_API","BIZ").params("TOKEN",token)
                    .params("data",data).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same header and field split as serviceRefund, on the detail path.
     */
    public String serviceRefundDetail(String data, StringCallback callback){
        String tag = "biz/waimai/neworder/service_refund_detail";
        try{
            OkGo.<String>post(url+tag).tag(tag).headers("CLIENT_OS","ANDROID")
                    .headers("VERSION","1.7.8.6")
                    .params("CLIENT_API","BIZ").params("TOKEN",token)
                    .params("data",data).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same header and field split as serviceRefund, on the agree path.
     */
    public String serviceRefundAgree(String data, StringCallback callback){
        String tag = "biz/waimai/neworder/service_refund_agree";
        try{
            OkGo.<String>post(url+tag).tag(tag).headers("CLIENT_OS","ANDROID")
                    .headers("VERSION","1.7.8.6")
                    .params("CLIENT_API","BIZ").params("TOKEN",token)
                    .params("data",data).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Same header and field split as serviceRefund, on the refuse path.
     */
    public String serviceRefundRefuse(String data, StringCallback callback){
        String tag = "biz/waimai/neworder/service_refund_refuse";
        try{
            OkGo.<String>post(url+tag).tag(tag).headers("CLIENT_OS","ANDROID")
                    .headers("VERSION","1.7.8.6")
                    .params("CLIENT_API","BIZ").params("TOKEN",token)
                    .params("data",data).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the lack_goods order path.
     */
    public String lackGoods(String data,StringCallback callback){
        String tag = "biz/waimai/neworder/lack_goods";
        try{
            OkGo.<String>post(url+tag).params("data",data).params("CLIENT_API","BIZ")
                    .params("TOKEN",token).tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Posts data to the lack_goods_cal order path.
     */
    public String lackGoodsCal(String data,StringCallback callback){
        String tag = "biz/waimai/neworder/lack_goods_cal";
        try{
            OkGo.<String>post(url+tag).params("data",data).params("CLIENT_API","BIZ")
                    .params("TOKEN",token).tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    public String lackGoodsSubmit(String data,StringCallback callback){
        String tag = "biz/waimai/neworder/lack_goods_submit";
        // Posts data to the lack_goods_submit order path.
        try{
            OkGo.<String>post(url+tag).params("data",data).params("CLIENT_API","BIZ")
                    .params("TOKEN",token).tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Withdrawal log request; any paging goes inside data.
     */
    public String withdrawalHistory(String data,StringCallback callback){
        String tag = "biz/shop/finance/tixian_logs";
        try{
            OkGo.<String>post(url+tag).params("data",data).params("CLIENT_API","BIZ")
                    .params("TOKEN",token).tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Discount list with data, CLIENT_API and TOKEN.
     */
    public String zheKouListData(String data,StringCallback callback){
        String tag ="biz/huodong/discount/index";
        try{
            OkGo.<String>post(url + tag).params("data",data)
                    .params("CLIENT_API", "BIZ").params("TOKEN", token)
                    .tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Manjian list with data, CLIENT_API and TOKEN.
     */
    public String manjianListData(String data, StringCallback callback){
        String tag = "biz/huodong/manjian/index";
        try{
            OkGo.<String>post(url + tag).params("data",data).params("CLIENT_API","BIZ")
                    .params("TOKEN",token).tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Manjian edit, which posts to the edit path rather than create.
     */
    public String updateManjianData(String data,StringCallback callback){
        String tag = "biz/huodong/manjian/edit";
        try{
            OkGo.<String>post(url + tag).params("data",data).params("CLIENT_API","BIZ")
                    .params("TOKEN",token).tag(tag).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Category list on the newproduct path with no data field.
     */
    public String foodTypeList(StringCallback callback){
        String tag ="biz/product/newproduct/cates";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("CLIENT_API","BIZ")
                    .params("TOKEN",token).execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Product list on the newproduct path; any category selection goes inside data.
     */
    public String newProducts(String data,StringCallback callback){
        String tag ="biz/product/newproduct/products";
        try{
            OkGo.<String>post(url+tag).tag(tag).params("data",data)
                    .params("CLIENT_API","BIZ").params("TOKEN",token)
                    .execute(callback);
        }catch (Exception e){
            e.printStackTrace();
        }
        return tag;
    }
}
