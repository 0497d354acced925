/*
 * Wraps each server endpoint the app calls in a static method that builds an HttpRequest, sends
 * it, and turns the reply into one outcome on the caller's BaseCallback. Every method follows the
 * same path: a fresh builder with the shared base address and an endpoint path, then parameters
 * added either on the builder or into the built request's parameter map, then a post or get with
 * an HttpCallback. A reply body that is empty or the text null is rejected; any other body is
 * parsed by GsonHelper into a wrapper whose code 0 means success. In every branch of the handler,
 * exactly one of onSuccess or onFailure is called, followed by onComplete. No state is kept
 * between calls.
 */
package com.drabedex.edu.module.main.api;

import com.b.a.f;
import com.drabedex.edu.module.main.model.BaseResult;
import com.drabedex.edu.module.main.model.CategoryGroupEntity;
import com.drabedex.edu.module.main.model.CategoryLeveEntity;
import com.drabedex.edu.module.main.model.GsonCategoryGroup;
import com.drabedex.edu.module.main.model.GsonCategoryLeve;
import com.drabedex.edu.module.main.model.GsonHome;
import com.drabedex.edu.module.main.model.GsonHomeCourse;
import com.drabedex.edu.module.main.model.GsonLeveAnswer;
import com.drabedex.edu.module.main.model.GsonLoginCode;
import com.drabedex.edu.module.main.model.GsonOrder;
import com.drabedex.edu.module.main.model.GsonProduct;
import com.drabedex.edu.module.main.model.GsonStudyRecord;
import com.drabedex.edu.module.main.model.GsonUserInfo;
import com.drabedex.edu.module.main.model.HomeCourseEntity;
import com.drabedex.edu.module.main.model.HomeEntity;
import com.drabedex.edu.module.main.model.LeveAnswerData;
import com.drabedex.edu.module.main.model.LoginCodeEntity;
import com.drabedex.edu.module.main.model.OrderEntity;
import com.drabedex.edu.module.main.model.ProductEntity;
import com.drabedex.edu.module.main.model.StudyRecordEntity;
import com.drabedex.edu.module.main.model.UserEntity;
import com.drabedex.module.common.base.BaseCallback;
import com.drabedex.module.common.http.GsonHelper;
import com.drabedex.module.common.http.HttpCallback;
import com.drabedex.module.common.http.HttpRequest;
import com.drabedex.module.common.utils.AppContext;
import com.drabedex.module.common.utils.AppUtils;
import com.drabedex.module.common.utils.Logger;
import com.drabedex.module.common.utils.PackageUtils;
import com.drabedex.module.common.utils.StringUtils;

import java.util.List;

/**
 * Has only static methods and no fields, so calls don't depend on each other and can be made in
 * any order. Results reach the caller only through the BaseCallback passed in, and onComplete is
 * the end signal that follows both success and failure.
 */
public class MainApi {

    /**
     * 获取验证码
     *
     * @param mobile
     * @param callback
     */
    public static void sendSmsCode(String mobile, final BaseCallback<String> callback) {
        // Posts the mobile number to the SMS endpoint. On code 0 the callback gets the fixed
        // string "1" rather than any server data, because only the code and msg of a BaseResult
        // are read.
        try {
            // Every method builds its own request from this same base address and then sets its
            // own path, so changing the host means changing every method.
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/sendSms");
            // The mobile value is added as given; this method does not check its format or whether
            // it is empty.
            request.addParam("mobile", mobile);//用户账号

            // The HttpCallback receives the body as a String. Its three methods map a parsed
            // reply, an error with a code, and a plain failure onto the caller's callback.
            request.build().post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // The raw body is logged before any check, so empty or unparsable replies
                    // still appear in the debug log.
                    Logger.debug("====result==" + response);
                    // An empty body and the literal text null are treated the same way: both give
                    // failure 10000 without any parsing. For example, a body of "null" never
                    // reaches GsonHelper.
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        BaseResult result = GsonHelper.fromJson(response, BaseResult.class);
                        // When GsonHelper returns null, the reply is reported as 10001. This
                        // separates a body that could not be turned into a result from an empty
                        // one, which gives 10000.
                        if (result != null) {
                            // Only code 0 counts as success. Any other value, including negative
                            // ones, becomes a failure message.
                            if (result.getCode() == 0) {
                                // "1" is a fixed marker. The caller learns only that the server
                                // accepted the request.
                                callback.onSuccess("1");
                            } else {
                                // Server-side failures put the code first. For example, code 2
                                // with msg "busy" becomes "2:busy"; a null msg shows as the text
                                // null, because of string concatenation.
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    // onComplete runs after whichever branch above fired, so any work the caller
                    // started for this request can be closed here whatever the outcome.
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    // Error outcomes put the message first and the code last. For example, msg
                    // "Not Found" with code 404 gives "Not Found:404", which is the reverse of the
                    // server-code format above.
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    // Plain failures forward the message unchanged, with no code attached.
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building or sending the request ends up here and is
            // turned into a failure followed by onComplete, so the caller still gets its end
            // signal.
            e.printStackTrace();
            // e.getMessage() can be null for some exceptions, so onFailure may receive null here.
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }
    /**
     * 获取分类
     *
     * @param token
     * @param userId
     * @param callback
     */
    public static void getCategories(String token, int userId, final BaseCallback<List<CategoryGroupEntity>> callback) {
        // Fetches the category groups. The user id and token are optional and are left out of the
        // request when userId is 0 or less, or when the token is empty.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/get_category");
            // The request is built before the optional fields are known. They therefore go into
            // the built request's getParams() map rather than through addParam on the builder.
            HttpRequest httpRequest = request.build();
            // Values of 0 or below are left out entirely. For example, userId 0 sends no user_id
            // field, while userId 15 sends the text "15".
            if (userId > 0) {
                httpRequest.getParams().put("user_id", "" + userId);//用户id
            }
            // The token is added only when StringUtils.isEmpty reports it as non-empty, so an
            // empty token and a missing one give the same request.
            if ( !StringUtils.isEmpty(token)) {
                httpRequest.getParams().put("token", token);
            }
            // Unlike sendSmsCode, this handler does not log the raw body, so parse failures show
            // up only through the callback.
            httpRequest.post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        GsonCategoryGroup result = GsonHelper.fromJson(response, GsonCategoryGroup.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // The list from getData() is passed on as returned. No null or
                                // empty check is made here, so callers must handle both.
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    // Reached after every outcome of the parse above, so success and failure
                    // always end with one onComplete.
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    // A transport error is reported as message then code, for example "timeout:0"
                    // for msg "timeout" and code 0.
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from building the request or from putting parameters into the map are all
            // reported through this path.
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }

    /**
     * 获取分类下所有关卡
     *
     * @param cate_id
     * @param token
     * @param userId
     * @param callback
     */
    public static void getCheckpoints(int cate_id, String token, int userId, final BaseCallback<List<CategoryLeveEntity>> callback) {
        // Fetches the checkpoints of one category. cate_id is always sent, even when it is 0 or
        // negative, while user id and token follow the same optional rules as in getCategories.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/get_checkpoint");
            // The int becomes text by concatenation, so 7 is sent as "7" and -1 as "-1".
            request.addParam("cate_id", "" + cate_id);//分类ID

            // cate_id was added on the builder, and the optional fields below are put into the
            // built request, so all three can end up in the same parameter map.
            HttpRequest httpRequest = request.build();
            // The same rule as in getCategories: userId 0 or below leaves user_id out.
            if (userId > 0) {
                httpRequest.getParams().put("user_id", "" + userId);//用户id
            }
            if ( !StringUtils.isEmpty(token)) {
                httpRequest.getParams().put("token", token);
            }
            httpRequest.post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        GsonCategoryLeve result = GsonHelper.fromJson(response, GsonCategoryLeve.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // The CategoryLeveEntity list is delivered unchecked, as in
                                // getCategories.
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    // Same error format as the other methods: message first, then code.
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only when something throws before or during the post call; server replies
            // never come here.
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }
    /**
     * 获取关卡答题问题
     *
     * @param checkpoint_id
     * @param callback
     */
    public static void getQuestion(int checkpoint_id, final BaseCallback<LeveAnswerData> callback) {
        // Loads the question data for one checkpoint. No user id or token is sent, so the request
        // depends only on checkpoint_id.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/get_question");
            // checkpoint_id is the same key that savePass uses for the checkpoint it records.
            request.addParam("checkpoint_id", "" + checkpoint_id);//关卡ID
            request.build().post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // The body is logged first, so malformed question data can be inspected in the
                    // debug log.
                    Logger.debug("====result==" + response);
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        GsonLeveAnswer result = GsonHelper.fromJson(response, GsonLeveAnswer.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // A single LeveAnswerData object, not a list, is delivered on
                                // success.
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            // A body that is not empty but still yields no result from GsonHelper
                            // ends here with 10001.
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }
    /**
     * 登录
     *
     * @param username         账号
     * @param verification_code 验证码
     * @param callback         回调
     */
    public static void login(String username, String verification_code, final BaseCallback<LoginCodeEntity> callback) {
        // Sends the account, the verification code and a client source string to the login
        // endpoint. On code 0 it delivers the LoginCodeEntity from the reply.
        try {
            // The source string is the channel, then the client info, then a fixed suffix, joined
            // by hyphens. For example, channel "c" and client info "i" give "c-i-" followed by the
            // suffix. Both lookups use the application Context from AppContext, and any exception
            // they throw lands in the catch block below, before a request exists.
            String soucre = PackageUtils.getChannel(AppContext.getContext()) + "-" + AppUtils.getClientInfo(AppContext.getContext()) + "-qbswxl-android";
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/login");
            request.addParam("username", username);//用户账号
            // The code is sent as given; this method does not check that it matches anything
            // requested earlier.
            request.addParam("verification_code", verification_code);//验证码
            // The source value is sent under the key source.
            request.addParam("source", soucre);//客户端标示

            request.build().post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        GsonLoginCode result = GsonHelper.fromJson(response, GsonLoginCode.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // The LoginCodeEntity from getData() is handed over without a null
                                // check.
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    // A failing login over the network produces the same message-then-code text as
                    // every other method, so callers cannot tell from the format which endpoint
                    // failed.
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }
    /**
     * 获取用户信息
     *
     * @param token
     * @param userId
     * @param callback
     */
    public static void getUserInfo(String token, int userId, final BaseCallback<UserEntity> callback) {
        // Reads the user profile. Token and user id are always sent, and the request uses get
        // rather than post.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/get_user_info");
            // Unlike getCategories, token and user_id are added with no empty or zero check, so
            // userId 0 is still sent as "0".
            request.addParam("token", token);
            request.addParam("user_id", "" + userId);//用户id
            // get is used here, as in saveUserInfo and getProducts; most other methods post.
            request.build().get(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug("====result==" + response);
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        GsonUserInfo result = GsonHelper.fromJson(response, GsonUserInfo.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // The user sits inside an inner GsonUserData object, so success
                                // needs code 0 and also a non-null data block.
                                GsonUserInfo.GsonUserData userdata = result.getData();
                                if (userdata != null) {
                                    // getUser() is passed on without a check, so onSuccess
                                    // receives whatever it returns.
                                    callback.onSuccess(userdata.getUser());
                                } else {
                                    // 20000 marks a reply with code 0 but no data block. Only this
                                    // method checks for that case.
                                    callback.onFailure("错误码：20000");
                                }
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    // Even the 20000 branch falls through to this single onComplete.
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }
    /**
     * 保存用户信息
     *
     * @param token
     * @param userId
     * @param sex
     * @param nickname
     * @param enrollment_time
     * @param enrollment_city
     * @param callback
     */
    public static void saveUserInfo(String token, int userId, int sex, String nickname, String enrollment_time, String enrollment_city, final BaseCallback<String> callback) {
        // Saves profile fields. Token and user id are always sent, and each of the other four
        // fields only when it is set, so a call sends only the fields it is given.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/save_user_info");
            request.addParam("token", token);
            request.addParam("user_id", "" + userId);//用户id
            // The request is built first so that the optional fields below can be put into its
            // parameter map one by one.
            HttpRequest httpRequest = request.build();
            // sex is sent only when it is positive. For example, sex 0 with nickname "abc" and the
            // other strings empty sends only token, user_id and nickname.
            if (sex > 0) {
                httpRequest.getParams().put("sex", "" + sex);
            }
            // Strings that StringUtils.isEmpty reports as empty are not sent, so this method
            // cannot send an empty value for nickname or the two enrollment fields.
            if ( !StringUtils.isEmpty(nickname)) {
                httpRequest.getParams().put("nickname", "" + nickname);
            }
            if ( !StringUtils.isEmpty(enrollment_time)) {
                httpRequest.getParams().put("enrollment_time", "" + enrollment_time);
            }
            if ( !StringUtils.isEmpty(enrollment_city)) {
                httpRequest.getParams().put("enrollment_city", "" + enrollment_city);
            }
            // The save is sent with get, the same way as getUserInfo.
            httpRequest.get(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug("====result==" + response);
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        BaseResult result = GsonHelper.fromJson(response, BaseResult.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // Success carries only the fixed text 成功, not the response body.
                                callback.onSuccess("成功");
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    // Error text again joins message and code with a colon, the message first.
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }
    /**
     * 获取所有商品
     *
     * @param callback
     */
    public static void getProducts(final BaseCallback<List<ProductEntity>> callback) {
        // Lists all products with a get request that carries no parameters.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/get_products");

            // With no token or user id, the reply cannot depend on who is asking.
            request.build().get(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug("====result==" + response);
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        GsonProduct result = GsonHelper.fromJson(response, GsonProduct.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // The ProductEntity list is delivered as parsed, with no null or
                                // empty check.
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }
    /**
     * 检查订单
     *
     * @param token
     * @param userId
     * @param callback
     */
    public static void checkOrder(String token, int userId, final BaseCallback<String> callback) {
        // Posts the token and user id to the order check endpoint. On code 0 it hands back the
        // full raw body rather than a parsed object, so callers read any extra fields themselves.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/check_order");
            request.addParam("token", token);
            request.addParam("user_id", "" + userId);//用户id

            request.build().post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug("====result==" + response);
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        BaseResult result = GsonHelper.fromJson(response, BaseResult.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // response is the unparsed text that passed the empty and "null"
                                // checks above.
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }

    /**
     * 获取下单参数
     *
     * @param token
     * @param userId
     * @param product_id
     * @param pay_type
     * @param callback
     */
    public static void createOrder(String token, int userId, int product_id, String pay_type, final BaseCallback<OrderEntity> callback) {
        // Requests order parameters for one product and pay type. It sends the token, user id,
        // product id, pay type and channel, and delivers the parsed OrderEntity.
        try {
            String soucre = PackageUtils.getChannel(AppContext.getContext()) + "-" + AppUtils.getClientInfo(AppContext.getContext()) + "-qbswxl-android";
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/create_order");
            request.addParam("token", token);
            request.addParam("user_id", "" + userId);//用户id
            request.addParam("product_id", "" + product_id);
            // pay_type is passed as given; this method does not restrict which values it accepts.
            request.addParam("pay_type", pay_type);
            // The channel is read from PackageUtils with the application Context at call time, and
            // is sent as its own field.
            request.addParam("channel", PackageUtils.getChannel(AppContext.getContext()));

            HttpRequest httpRequest = request.build();
            // pay_type is logged before sending, so the chosen type appears in the debug log even
            // if the request then fails.
            Logger.debug("====pay_type==" + pay_type);
            httpRequest.post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug("====result==" + response);
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        GsonOrder result = GsonHelper.fromJson(response, GsonOrder.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // No null check is made on getData() here, unlike the inner-data
                                // check in getUserInfo.
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    // Order errors give the same message-then-code text, with no extra order
                    // details.
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }
    /**
     * 退出登录
     *
     * @param token
     * @param userId
     * @param callback
     */
    public static void logout(String token, int userId, final BaseCallback<String> callback) {
        // Posts the token and user id to the logout endpoint, and on code 0 returns the raw body.
        // This method does not touch any stored login state.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/login_out");
            request.addParam("token", token);
            request.addParam("user_id", "" + userId);//用户id

            request.build().post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug("====result==" + response);
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        BaseResult result = GsonHelper.fromJson(response, BaseResult.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // As in checkOrder, the full body is returned instead of a fixed
                                // marker.
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    // A network error here means the caller cannot tell whether the server handled
                    // the logout.
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }

    /**
     * 点赞
     *
     * @param token
     * @param userId
     * @param type
     * @param callback
     */
    public static void savePraise(String token, int userId, int type, final BaseCallback<String> callback) {
        // Posts a praise or share record of the given type. type is sent as decimal text,
        // including 0 or negative values, since no range check is made.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/save_share_praise");
            request.addParam("token", token);
            request.addParam("user_id", "" + userId);//用户id
            request.addParam("type", "" + type);
            request.build().post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug("====result==" + response);
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        BaseResult result = GsonHelper.fromJson(response, BaseResult.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // Success returns the raw body, so any count or status the server
                                // adds stays available to the caller.
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }
    /**
     * 保存关卡通过数据
     *
     * @param token
     * @param userId
     * @param checkPointId
     * @param callback
     */
    public static void savePass(String token, int userId, int checkPointId, final BaseCallback<String> callback) {
        // Records a passed checkpoint for the user. It uses the same checkpoint_id key as
        // getQuestion.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/save_pass");
            request.addParam("token", token);
            request.addParam("user_id", "" + userId);//用户id
            // checkPointId is sent as its decimal text with no range check.
            request.addParam("checkpoint_id", "" + checkPointId);//关卡ID

            request.build().post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug("====result==" + response);
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        BaseResult result = GsonHelper.fromJson(response, BaseResult.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // On code 0 the raw body is returned, like the other write calls
                                // that answer with a BaseResult, except saveUserInfo, which
                                // returns a fixed text.
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }

    /**
     * 获取学习记录
     *
     * @param token
     * @param userId
     * @param callback
     */
    public static void getStudyRecords(String token, int userId, final BaseCallback<List<StudyRecordEntity>> callback) {
        // Posts the token and user id, both always sent, and delivers the parsed list of
        // StudyRecordEntity.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/get_study_data");
            request.addParam("token", token);
            request.addParam("user_id", "" + userId);//用户id
            request.build().post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.debug("====result==" + response);
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        GsonStudyRecord result = GsonHelper.fromJson(response, GsonStudyRecord.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // The record list is passed on as parsed; an empty list counts as
                                // success like any other.
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }

    /**
     * 获取首页数据
     *
     * @param callback
     */
    public static void getHomeData(final BaseCallback<HomeEntity> callback) {
        // Loads the home page data with a post request that has no parameters. The body is not
        // logged, so failures show only through the callback.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/get_home_data");
            request.build().post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        GsonHome result = GsonHelper.fromJson(response, GsonHome.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // A single HomeEntity is delivered, without a null check.
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }

    /**
     * 获取首页课程数据
     *
     * @param callback
     */
    public static void getHomeCourses(final BaseCallback<HomeCourseEntity> callback) {
        // Follows the same flow as getHomeData for the course endpoint, also with no parameters
        // and no body logging, and delivers a single HomeCourseEntity rather than a list.
        try {
            HttpRequest.Builder request = new HttpRequest.Builder().baseUrl("https://m.edu-service.example/");
            request.path("/index.php/thinktrain/Index/get_kc_data");

            request.build().post(new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (StringUtils.isEmpty(response) || "null".equals(response)) {
                        callback.onFailure("错误码：10000");
                    } else {
                        //解析返回数据
                        GsonHomeCourse result = GsonHelper.fromJson(response, GsonHomeCourse.class);
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // The HomeCourseEntity from getData() is passed on as returned.
                                callback.onSuccess(result.getData());
                            } else {
                                callback.onFailure(result.getCode() + ":" + result.getMsg());
                            }
                        } else {
                            callback.onFailure("错误码：10001");
                        }
                    }
                    callback.onComplete();
                }

                @Override
                public void onError(int code, String msg) {
                    f.b(msg);
                    callback.onFailure(msg + ":" + code);
                    callback.onComplete();
                }

                @Override
                public void onFailure(String msg) {
                    f.b(msg);
                    callback.onFailure(msg);
                    callback.onComplete();
                }
            });
        } catch (Exception e) {
            // As in every other method, an exception before a reply still ends with onFailure and
            // then onComplete.
            e.printStackTrace();
            callback.onFailure(e.getMessage());
            callback.onComplete();
        }
    }
}
