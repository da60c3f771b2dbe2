/*
 * Reports SDK usage events to the APM module. Each public method builds an ApmBean from a fixed
 * pair of strings plus an optional third value, then hands it to ApmApi.reportApmData with the
 * given Activity or Context. Api holds methods called when the game invokes an SDK interface. Sdk
 * holds methods for SDK-side outcomes such as payment results, and App reports game performance
 * markers under a name the caller chooses. Payment events parse the entity's price into a "price"
 * field and fall back to 0. The login-auth report also starts a SafetyNet attestation, which is
 * reported under its own table only after ApmApi.init succeeds and that table is present.
 */
package com.dalvevo.template.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.ApmBean;
import com.dalvevo.common.apm.ApmCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.third.GoogleContract;
import com.dalvevo.third.GoogleProxy;

/**
 * Holds no state; the nested classes only group static reporting methods by who triggers the
 * event.
 */
public class EApm {

    /**
     * Each method is tied to one SDK interface. Most pass null as the third createBean argument,
     * while share, query and the phone/account binding calls supply a value that tells variants
     * apart under the same second argument, e.g. "bind_phone_sdk" versus "bind_phone_cp" for the
     * same binding code.
     */
    public static class Api {

        /**
         * 登录接口
         *
         * @param activity Activity
         */
        public static void login(Activity activity) {
            // Pattern shared by the simple methods below: a new bean per call, reported at once,
            // with no return value or result callback.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s30000", null));
        }

        /**
         * 账号切换接口
         *
         * @param activity Activity
         */
        public static void changeAccount(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36140", null));
        }

        /**
         * 账号激励任务平台
         *
         * @param activity Activity
         */
        public static void adsWallDialog(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36012", null));
        }

        /**
         * 游戏公告接口
         *
         * @param activity Activity
         */
        public static void announceDialog(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36011", null));
        }

        /**
         * 推荐蹦床接口
         *
         * @param activity Activity
         */
        public static void recommendDialog(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s3504#", null));
        }

        /**
         * 主菜单接口
         *
         * @param activity Activity
         */
        public static void cafeView(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36013", null));
        }

        /**
         * 登录授权接口
         * <p>
         * 获取登录凭证调用
         * </p>
         * 同时上报GoogleSafeNet
         *
         * @param activity Activity
         * @param entity   登录凭证
         */
        public static void auth(Activity activity, EsdkLoginAuthEntity entity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36000", null));
            // The login event is reported independently of the attestation, whose outcome only
            // arrives later through callbacks. Sdk.safetyNet is private but reachable here because
            // both classes are nested in EApm. entity must be non-null, since getUserId is called
            // on it directly.
            Sdk.safetyNet(activity, entity.getUserId());
        }

        /**
         * 注销接口
         *
         * @param activity Activity
         */
        public static void logout(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36020", null));
        }

        /**
         * 创建角色数据上报
         *
         * @param activity Activity
         */
        public static void createdRole(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_game_login", "s36030", null));
        }

        /**
         * 角色登录接口
         *
         * @param activity Activity
         */
        public static void roleLogin(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36040", null));
        }

        /**
         * 角色登出接口
         *
         * @param activity Activity
         */
        public static void roleLogout(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36050", null));
        }

        /**
         * 账号管理接口
         *
         * @param activity Activity
         */
        public static void manage(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36070", null));
        }

        /**
         * 分享接口
         *
         * @param activity Activity
         * @param entity   分享信息
         */
        public static void share(Activity activity, EsdkShareEntity entity) {
            // The empty string is what gets reported when nothing below assigns a value. Examples
            // are a share with no image, link, content or title, or a share type without a case in
            // the branch that was chosen.
            String shareType = "";
            Bitmap[] shareImages = entity.getShareImages();
            String shareImageUrl = entity.getShareImageUrl();
            // Image content wins: if any bitmap or an image URL is present, the image mapping is
            // used even when link fields are also set. Because && binds tighter than ||, a null
            // array with a non-empty URL still enters this branch.
            if (shareImages != null && shareImages.length > 0 || !TextUtils.isEmpty(shareImageUrl)) {
                // Only the listed types map here. FACEBOOK_LINK, KAKAO and other types without a
                // case leave shareType empty, so FACEBOOK_LINK with an attached bitmap reports "".
                switch (entity.getShareType()) {
                    case LINE:
                        shareType = "image_line";
                        break;
                    case FACEBOOK_IMAGE:
                        shareType = "image_fb";
                        break;
                    case WHATSAPP:
                        shareType = "image_whatsapp";
                        break;
                    case WECHAT_FRIEND:
                    // Both WeChat targets collapse to one value for image shares.
                    case WECHAT_TIME_LINE:
                        shareType = "image_wechat";
                        break;
                    case TWITTER:
                        shareType = "image_twitter";
                        break;
                    case INSTAGRAM:
                        shareType = "image_ig";
                        break;
                    case VK:
                        shareType = "image_vk";
                        break;
                }
            } else if (!TextUtils.isEmpty(entity.getShareLinkUrl())
                    || !TextUtils.isEmpty(entity.getShareContent())
                    || !TextUtils.isEmpty(entity.getShareTitle())) {
                // The link mapping applies only when no image is present. Here WECHAT_TIME_LINE,
                // FACEBOOK_IMAGE and INSTAGRAM have no case and report an empty value.
                switch (entity.getShareType()) {
                    case LINE:
                        shareType = "link_line";
                        break;
                    case WHATSAPP:
                        shareType = "link_whatsapp";
                        break;
                    case FACEBOOK_LINK:
                        shareType = "link_fb";
                        break;
                    case KAKAO:
                        shareType = "link_kakao";
                        break;
                    case WECHAT_FRIEND:
                        shareType = "link_wechat";
                        break;
                    case TWITTER:
                        shareType = "link_twitter";
                        break;
                    case VK:
                        shareType = "link_vk";
                        break;
                }
            }
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36080", shareType));
        }

        /**
         * 下单结算接口
         *
         * @param activity Activity
         * @param entity   支付信息
         */
        public static void payCheckout(Activity activity, EsdkPayEntity entity) {
            // The price is parsed from the entity's string. "4.99" gives 4.99f, while null or
            // "abc" throws, is caught, and is recorded as 0, so the event is still sent.
            ApmBean apmBean = ApmBean.createBean("t_sdk_login", "s36170", null);
            try {
                float price = Float.parseFloat(entity.getPrice());
                apmBean.putField("price", price);
            } catch (Exception e) {
                apmBean.putField("price", 0);
                e.printStackTrace();
            }
            ApmApi.reportApmData(activity, apmBean);
        }

        /**
         * 订单查询接口
         *
         * @param activity Activity
         * @param entity   查询信息
         */
        public static void query(Activity activity, EsdkQueryEntity entity) {
            // The entity's query type is passed through unchanged as the third createBean
            // argument.
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36160", entity.getType()));
        }

        /**
         * 角色继承码获取
         *
         * @param activity Activity
         */
        public static void getInheritCode(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36090", null));
        }

        /**
         * 账号解绑（删除账号）
         *
         * @param activity Activity
         */
        public static void unbindAccount(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36100", null));
        }

        /**
         * 打开客服页面
         *
         * @param activity Activity
         */
        public static void customerService(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36110", null));
        }

        /**
         * 手机号是否绑定接口
         *
         * @param activity Activity
         */
        public static void phoneCheck(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36121", "check_phone"));
        }

        /**
         * 手机号绑定接口
         *
         * @param activity Activity
         */
        public static void phoneBind(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36123", "bind_phone_sdk"));
        }

        /**
         * 获取短信验证码
         *
         * @param activity Activity
         */
        public static void sendVerificationCode(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36122", "get_captcha"));
        }

        /**
         * 手机号(验证码)绑定接口
         *
         * @param activity Activity
         */
        public static void phoneBindWithVerificationCode(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36123", "bind_phone_cp"));
        }

        /**
         * 账号ID是否绑定接口
         *
         * @param activity Activity
         */
        public static void accountCheck(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36124", "check_account"));
        }

        /**
         * 账号ID绑定接口
         *
         * @param activity Activity
         */
        public static void accountBind(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36125", "bind_account"));
        }

        /**
         * 获取审核状态
         *
         * @param activity Activity
         */
        public static void review(Activity activity) {
            ApmApi.reportApmData(activity, ApmBean.createBean("t_sdk_login", "s36150", null));
        }
    }

    /**
     * Events about outcomes the SDK observes, as opposed to calls the game makes.
     */
    public static class Sdk {

        /**
         * 支付成功
         *
         * @param activity Activity
         * @param entity   支付信息
         */
        public static void payFinish(Activity activity, EsdkPayEntity entity) {
            // Same parse-with-fallback as Api.payCheckout, so a malformed price still produces a
            // success event with price 0.
            ApmBean apmBean = ApmBean.createBean("t_sdk_login", "s36172", null);
            try {
                float price = Float.parseFloat(entity.getPrice());
                apmBean.putField("price", price);
            } catch (Exception e) {
                apmBean.putField("price", 0);
                e.printStackTrace();
            }
            ApmApi.reportApmData(activity, apmBean);
        }

        /**
         * 支付失败
         *
         * @param activity Activity
         * @param entity   支付信息
         */
        public static void payFail(Activity activity, EsdkPayEntity entity) {
            // Mirrors payFinish; only the second createBean argument separates failure from
            // success.
            ApmBean apmBean = ApmBean.createBean("t_sdk_login", "s36171", null);
            try {
                float price = Float.parseFloat(entity.getPrice());
                apmBean.putField("price", price);
            } catch (Exception e) {
                apmBean.putField("price", 0);
                e.printStackTrace();
            }
            ApmApi.reportApmData(activity, apmBean);
        }

        /**
         * GoogleSafeNet
         * <p>
         * 登录授权时上报
         * </p>
         *
         * @param activity Activity
         * @param userId   登录凭证中的userId
         */
        private static void safetyNet(final Activity activity, final String userId) {
            // Attestation runs only after ApmApi.init reports success. On init failure the empty
            // onInitFail does nothing, so no attestation is requested and nothing is reported.
            ApmApi.init(activity, new ApmCallback() {
                @Override
                public void onInitSuccess() {
                    // The same string later used as createBean's first argument is checked first.
                    // If ApmApi says it is not present, the attestation is skipped entirely rather
                    // than run and then dropped.
                    if (!ApmApi.isContainTable(activity, "t_safe_net")) {
                        return;
                    }
                    GoogleProxy.safetyNetAttest(activity, userId, new GoogleContract.SafetyNetCallback() {
                        @Override
                        public void onResult(String jws, String nonce) {
                            // The JWS and nonce returned by GoogleProxy become two fields on a
                            // fresh bean. That bean is reported with the Activity captured from
                            // the outer call.
                            ApmBean bean = ApmBean.createBean("t_safe_net", "s36130", null);
                            bean.putField("safety_net_jws", jws);
                            bean.putField("safety_net_nonce", nonce);
                            ApmApi.reportApmData(activity, bean);
                        }
                    });
                }

                @Override
                public void onInitFail() {

                }
            });
        }
    }

    /**
     * Lets the game report its own performance markers; it takes a Context rather than an
     * Activity.
     */
    public static class App {

        /**
         * SDK性能信息上报
         * <p>
         * 游戏性能
         *
         * @param context 上下文
         * @param method  方法名
         */
        public static void performanceAnalysis(Context context, String method) {
            // The caller's method string becomes the second createBean argument directly, with no
            // check for null or empty.
            ApmApi.reportApmData(context, ApmBean.createBean("t_game_perform", method, null));
        }
    }

}
