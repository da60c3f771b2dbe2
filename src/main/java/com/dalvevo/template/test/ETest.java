/*
 * Checks how a game calls the SDK's public entry points and writes a verdict for each call to the
 * log, with one static method per entry point. Most methods wrap their checks in a TestInterface
 * and pass it to test, which builds a DetailModel only when LogUtil reports test mode and then
 * hands it to LogUtil.report. Each report carries a key, a description, a result of ERROR, WARN or
 * UNKNOWN, and for some calls a remark taken from the arguments. The checks run in a fixed order,
 * usually a main-thread caller with a non-null Activity first, then callbacks and entity fields,
 * so only the first rule that fails is reported. The four role methods instead build their bean
 * eagerly and report it twice, once under their own key and once as AD_TRACK, while the lifecycle
 * hooks and setLanguage only write plain log lines.
 */
package com.dalvevo.template.test;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import com.efn.testapp.bean.DetailModel;
import com.efn.testapp.util.LogUtil;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkChangeAccountCallback;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.account.contract.EsdkLogoutCallback;
import com.dalvevo.template.customize.contract.EsdkRedPointCallback;
import com.dalvevo.template.customize.phone.EsdkPhoneCallback;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.contract.EsdkLanguageEnum;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.feature.exit.EsdkExitGameCallback;
import com.dalvevo.template.feature.manage.contract.EsdkGetInheritCodeCallback;
import com.dalvevo.template.feature.manage.contract.EsdkManageCallback;
import com.dalvevo.template.feature.manage.contract.EsdkUnbindAccountCallback;
import com.dalvevo.template.pay.contract.EsdkConsumeEntity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkPayType;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.template.pay.contract.EsdkQuerySkuDetailEntity;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.web.EsdkWebCallback;
import com.dalvevo.util.ConfigUtil;

/**
 * SDK测试 logcat 输出内容
 * 1.测试外部开发接口是否合规
 * 2.sdk 参数是否规范等
 */
public class ETest {


    public static final String VERSION_PREFIX = "Template_version: ";

    /**
     * Logs the application start as two separate events and then the template version through
     * logVersion. None of this goes through test, so it does not depend on the test-mode check in
     * this class.
     */
    public static void efunApplicationOnCreate() {
        logEvent("efunApplicationOnCreate");
        logEvent("INITIALIZE");
        // The version name is a literal here and again in onDestroy, so the two places must be
        // kept in step when it changes.
        logVersion("2.9.11");
    }


    /**
     * Only the enum's language code reaches the log. The Activity is not read, and no DetailModel
     * report is built for a language change.
     */
    public static void setLanguage(Activity activity, EsdkLanguageEnum currentEnum) {
        logEvent("SET_LANGUAGE: " + currentEnum.getLanguageCode());
    }

    /**
     * The lifecycle hooks from here through onRequestPermissionsResult write only their own name
     * through logEvent. They build no DetailModel and bypass test, so there is nothing to validate
     * and no result field.
     */
    public static void onCreate() {
        logEvent("onCreate");
    }

    public static void onStart() {
        logEvent("onStart");
    }

    public static void onRestart() {
        logEvent("onRestart");
    }

    public static void onResume() {
        logEvent("onResume");
    }

    public static void onActivityResult() {
        logEvent("onActivityResult");
    }

    public static void onPause() {
        logEvent("onPause");
    }

    public static void onStop() {
        logEvent("onStop");
    }

    public static void onDestroy() {
        // Here the version line is written before the onDestroy event, the reverse of the order in
        // efunApplicationOnCreate, so the version also appears at the end of a session's log
        // output.
        logVersion("2.9.11");
        logEvent("onDestroy");
    }

    public static void onNewIntent() {
        logEvent("onNewIntent");
    }


    public static void onRequestPermissionsResult() {
        logEvent("onRequestPermissionsResult");
    }


    /**
     * Reports ACCOUNT_LOGIN. The checks run inside getReportBean, and test calls that
     * synchronously, so isMainThread sees the thread that called login.
     */
    public static void login(final Activity activity, final EsdkLoginCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                tempBean.setKey("ACCOUNT_LOGIN");
                tempBean.setDescription("账号登入");
                // The thread and the Activity are checked together and give one ERROR. The message
                // names both the main thread and the current thread, so the log shows which thread
                // made the call. A thread with no Looper also lands here, because isMainThread is
                // false for it.
                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("账号登入接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    // A missing login callback is an ERROR rather than the WARN used for logout
                    // because, as the message states, the game gets the logged-in user's info
                    // through it.
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("账号登入回调应不为空，否则游戏无法正常获取登录成功的用户信息");
                } else {
                    // UNKNOWN marks that the call passed every local rule. Whether the login
                    // itself succeeds is not judged here.
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }

    /**
     * Same shape as login under ACCOUNT_LOGOUT, but a null callback only lowers the result to
     * WARN, since it matters only for work that must wait until after the SDK logout.
     */
    public static void logout(final Activity activity, final EsdkLogoutCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                tempBean.setKey("ACCOUNT_LOGOUT");
                tempBean.setDescription("账号登出");
                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("账号登出接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    tempBean.setResult("WARN");
                    tempBean.setResultInfo("账号登出接口回调为空，若有在SDK登出后才能进行的操作则需存在此回调");
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }

    /**
     * Mirrors login under the key CHANGE_ACCOUNT. A missing callback is an ERROR because switching
     * accounts also hands the newly logged-in user back through it.
     */
    public static void changeAccount(final Activity activity, final EsdkChangeAccountCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                tempBean.setKey("CHANGE_ACCOUNT");
                tempBean.setDescription("切换账号");
                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("切换账号接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("切换账号回调应不为空，否则游戏无法正常获取登录成功的用户信息");
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }

    /**
     * Reports ACCOUNT_AUTH. After the thread and null checks it validates the entity field by
     * field, because later payment and tracking depend on these values.
     */
    public static void loginAuth(final Activity activity, final EsdkLoginAuthEntity entity) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                tempBean.setKey("ACCOUNT_AUTH");
                tempBean.setDescription("登录认证");
                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("登录认证接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (entity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("登录认证接口的参数集合EsdkLoginAuthEntity应不为空，否则影响后续的储值、埋点等功能的正常使用");
                } else if (TextUtils.isEmpty(entity.getAccessToken())
                        || TextUtils.isEmpty(entity.getEvent())
                        || TextUtils.isEmpty(entity.getSign())
                        || TextUtils.isEmpty(entity.getTimestamp())
                        || TextUtils.isEmpty(entity.getUserId())
                        ) {
                    // Reached when any of the five fields is null or empty, since
                    // TextUtils.isEmpty treats both alike. For example, a token, event, sign and
                    // user id with an empty timestamp still fails here. The entity's toString is
                    // kept as the remark so the log shows which field was missing.
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("登录认证接口的参数应均不为空，否则影响后续的储值、埋点等功能的正常使用");
                    tempBean.setRemarkJson(entity.toString());
                } else {
                    // Both this branch and the failing-field branch attach the entity's text, so a
                    // valid call's parameters are logged as well.
                    tempBean.setResult("UNKNOWN");
                    tempBean.setRemarkJson(entity.toString());
                }
                return tempBean;
            }
        });
    }

    /**
     * Chooses the report key from the configured region first, then runs the usual thread,
     * Activity and callback checks. The description is the same for all three keys, so only the
     * key separates the regions.
     */
    public static void manage(final Activity activity, final EsdkManageCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                // The region is compared as "KR".equals(region), so a null region falls through to
                // the generic MEMBER_CENTER key instead of throwing.
                String region = ConfigUtil.getRegion(activity);
                if ("KR".equals(region)) {
                    tempBean.setKey("MEMBER_CENTER_KR");
                    tempBean.setDescription("个人中心");
                } else if ("TW".equals(region) || "QTW".equals(region)) {
                    tempBean.setKey("MEMBER_CENTER_TW");
                    tempBean.setDescription("个人中心");
                } else {
                    tempBean.setKey("MEMBER_CENTER");
                    tempBean.setDescription("个人中心");
                }

                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("个人中心接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    // A missing callback is only a WARN here, because it is needed only for work
                    // that must run after the member center closes.
                    tempBean.setResult("WARN");
                    tempBean.setResultInfo("个人中心接口回调应为空，若有在关闭个人中心后才能进行的操作则需存在此回调");
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }

    /**
     * Validates first, then relabels. The checks set the result under the generic PURCHASE key,
     * and afterwards the payment type replaces that key with a channel-specific one.
     */
    public static void pay(final Activity activity, final EsdkPayEntity entity) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel payBean = new DetailModel();
                payBean.setKey("PURCHASE");
                payBean.setDescription("储值");
                if (!isMainThread() || activity == null) {
                    payBean.setResult("ERROR");
                    payBean.setResultInfo("储值接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (entity == null) {
                    payBean.setResult("ERROR");
                    payBean.setResultInfo("储值接口参数集合EfunPayEntity应不为空，否则无法发起储值");
                } else if (TextUtils.isEmpty(entity.getProductId())) {
                    payBean.setResult("ERROR");
                    payBean.setResultInfo("储值接口应传入必须的参数商品ID，否则无法发起储值");
                    payBean.setRemarkJson(entity.toString());
                } else {
                    payBean.setResult("UNKNOWN");
                    payBean.setRemarkJson(entity.toString());
                }

                // The type-based relabeling below reads the entity, so a null entity returns early
                // with the generic PURCHASE key and its ERROR result.
                if (entity == null) {
                    return payBean;
                }
                // The key set above is overwritten, while the result and the result info stay
                // unchanged. For example, an entity with an empty product id whose type equals
                // EsdkPayType.GOOGLE.getType() is reported as PURCHASE_GOOGLEPLAY with result
                // ERROR. The channel label goes into value, which the checks above never set.
                if (entity.getType() == EsdkPayType.GOOGLE.getType()) {
                    payBean.setKey("PURCHASE_GOOGLEPLAY");
                    payBean.setValue("Google储值");
                } else if (entity.getType() == 2) {
                    payBean.setKey("PURCHASE_ONESTORE");
                    payBean.setValue("OneStore储值");
                } else if (entity.getType() == EsdkPayType.CHANNEL.getType()) {
                    payBean.setKey("PURCHASE_CHANNEL");
                    payBean.setValue("渠道储值");
                } else {
                    // Any type not matched above ends here, and the numeric type is appended to
                    // the label. For example, type 7 gives the value "第三方储值:7".
                    payBean.setKey("SEA_THIRD_PURCHASE");
                    payBean.setValue("第三方储值:" + entity.getType());
                }
                return payBean;
            }
        });
    }


    /**
     * Unlike the account methods, these checks run on every call, before test looks at test mode.
     * Their verdict is stored in one DetailModel, which is then reported twice.
     */
    public static void roleLogin(final Activity activity, final EsdkRoleEntity entity) {
        final DetailModel bean = new DetailModel();
        // The value names the role action and is shared by both reports below, so the AD_TRACK
        // report still shows which role action produced it.
        bean.setValue("loginRole");
        if (!isMainThread() || activity == null) {
            bean.setResult("ERROR");
            bean.setResultInfo("角色登录接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                    + ", 当前线程：" + Thread.currentThread().getName());
        } else if (entity == null) {
            bean.setResult("ERROR");
            bean.setResultInfo("角色登录接口参数集合EsdkRoleEntity应不为空，否则影响上报结果");
        } else if (TextUtils.isEmpty(entity.getRoleId())
                || TextUtils.isEmpty(entity.getServerCode())
                || TextUtils.isEmpty(entity.getRoleLevel())
                || TextUtils.isEmpty(entity.getRoleName())) {
            // Missing role fields give only a WARN, while a null entity above is an ERROR. The
            // entity text is attached so the empty field can be found.
            bean.setResult("WARN");
            bean.setResultInfo("角色登录接口必要角色参数应不为空，否则影响上报结果");
            bean.setRemarkJson(entity.toString());
        } else {
            bean.setResult("UNKNOWN");
            bean.setRemarkJson(entity.toString());
        }

        // The first report sets the key and description on the shared bean, and the second
        // overwrites both on the same object. The two reports therefore differ only in key and
        // description and carry the same result, value and remark. Each getReportBean runs in this
        // order, and only in test mode.
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("ROLE_LOGIN");
                bean.setDescription("角色登录");
                return bean;
            }
        });
        // Because the same object is reused rather than copied, the key and description set for
        // ROLE_LOGIN are replaced before this report is handed to LogUtil.report.
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("AD_TRACK");
                bean.setDescription("埋点事件上报");
                return bean;
            }
        });
    }

    /**
     * There is no entity to inspect, so the thread and Activity rule is the only check. Otherwise
     * it follows roleLogin's pattern: one eagerly built bean, reported as ROLE_LOGOUT and then as
     * AD_TRACK.
     */
    public static void roleLogout(final Activity activity) {
        final DetailModel bean = new DetailModel();
        bean.setValue("logoutRole");
        if (!isMainThread() || activity == null) {
            bean.setResult("ERROR");
            bean.setResultInfo("角色登出接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                    + ", 当前线程：" + Thread.currentThread().getName());
        } else {
            bean.setResult("UNKNOWN");
        }

        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("ROLE_LOGOUT");
                bean.setDescription("角色登出");
                return bean;
            }
        });
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("AD_TRACK");
                bean.setDescription("埋点事件上报");
                return bean;
            }
        });
    }

    /**
     * Same eager, twice-reported pattern under ROLE_UPGRADE and AD_TRACK. The level is not
     * validated, and it appears only in the remark.
     */
    public static void roleUpgrade(final Activity activity, final String level) {
        final DetailModel bean = new DetailModel();
        bean.setValue("upgradeRole");
        if (!isMainThread() || activity == null) {
            bean.setResult("ERROR");
            bean.setResultInfo("角色升级接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                    + ", 当前线程：" + Thread.currentThread().getName());
        } else {
            bean.setResult("UNKNOWN");
            // The level string is inserted without quotes, so level "10" gives {"targetLevel":10},
            // and a null level gives {"targetLevel":null} through string concatenation.
            bean.setRemarkJson("{\"targetLevel\":" + level + "}");
        }

        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("ROLE_UPGRADE");
                bean.setDescription("角色升级");
                return bean;
            }
        });
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("AD_TRACK");
                bean.setDescription("埋点事件上报");
                return bean;
            }
        });
    }

    /**
     * Follows roleLogin's eager-bean pattern under ROLE_CREATE and AD_TRACK, but checks no role
     * fields.
     */
    public static void createdRole(final Activity activity, final EsdkRoleEntity entity) {
        final DetailModel bean = new DetailModel();
        bean.setValue("createdRole");
        if (!isMainThread() || activity == null) {
            bean.setResult("ERROR");
            bean.setResultInfo("角色创建接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                    + ", 当前线程：" + Thread.currentThread().getName());
        } else {
            // The remark is set from the entity only when one is passed; unlike `roleLogin`, a
            // null entity is not reported as an error here.
            bean.setResult("UNKNOWN");
            if (entity != null) {
                bean.setRemarkJson(entity.toString());
            }
        }

        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("ROLE_CREATE");
                bean.setDescription("角色创建");
                return bean;
            }
        });
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                bean.setKey("AD_TRACK");
                bean.setDescription("埋点事件上报");
                return bean;
            }
        });
    }

    /**
     * Checks run in the order thread and Activity, then params, then event name, so the first
     * failure decides the result and later rules are not reported.
     */
    public static void trackEvent(final Activity activity, final String event, final String params) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel trackBean = new DetailModel();
                trackBean.setKey("AD_TRACK");
                trackBean.setDescription("埋点事件上报接口");
                if (!isMainThread() || activity == null) {
                    trackBean.setResult("ERROR");
                    trackBean.setResultInfo("埋点事件上报接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (TextUtils.isEmpty(params)) {
                    // Empty params are checked before the event name and give only a WARN. A call
                    // with both empty therefore reports WARN rather than ERROR. For example, event
                    // "" with params "" ends here, and the missing event name is never reported.
                    trackBean.setResult("WARN");
                    trackBean.setResultInfo("埋点事件上报接口参数params为空，需核实");
                } else if (TextUtils.isEmpty(event)) {
                    trackBean.setResult("ERROR");
                    trackBean.setResultInfo("埋点事件上报接口参数的事件名应不为空，否则影响上报结果");
                    // When the event name is missing but params are present, the params string is
                    // still kept as the remark.
                    trackBean.setRemarkJson(params);
                } else {
                    trackBean.setResult("UNKNOWN");
                    trackBean.setRemarkJson(params);
                    // Only a fully valid call records the event name, in value. Every other
                    // outcome leaves value unset.
                    trackBean.setValue(event);
                }
                return trackBean;
            }
        });
    }

    /**
     * Validates the entity and maps its share type to a key, with separate switches for image
     * sharing and link sharing. The content chooses the switch, and the share type must then be
     * one that switch accepts.
     */
    public static void share(final Activity activity, final EsdkShareEntity esdkShareEntity) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                tempBean.setKey("SHARE");
                tempBean.setDescription("分享");
                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("分享接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (esdkShareEntity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("分享接口参数集合EfunShareEntity应不为空，否则影响功能的正常使用");
                } else if (esdkShareEntity.getShareType() == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("分享接口参数的分享类型为空");
                    tempBean.setRemarkJson(esdkShareEntity.toString());
                } else {
                    // From here the content decides the branch. Any image, given as a non-empty
                    // Bitmap array or a non-empty image URL, selects image sharing, even if a
                    // link, title or text is also set.
                    Bitmap[] shareImages = esdkShareEntity.getShareImages();
                    String pictureUrl = esdkShareEntity.getShareImageUrl();

                    if ((shareImages != null && shareImages.length > 0) || !TextUtils.isEmpty(pictureUrl)) {  // 分享图片
                        // The result is set to UNKNOWN before the switch, and only the default
                        // case lowers it, so each recognized type keeps UNKNOWN.
                        tempBean.setResult("UNKNOWN");
                        switch (esdkShareEntity.getShareType()) {
                            // Facebook has separate enum values for image and link sharing, and
                            // only FACEBOOK_IMAGE is accepted here. A FACEBOOK_LINK entity that
                            // carries an image therefore reaches the default case.
                            case FACEBOOK_IMAGE:
                                tempBean.setKey("SHARE_IMAGE_FB");
                                tempBean.setValue("FB图片分享");
                                break;
                            case TWITTER:
                                tempBean.setKey("SHARE_IMAGE_TWITTER");
                                tempBean.setValue("Twitter图片分享");
                                break;
                            case LINE:
                                tempBean.setKey("SHARE_IMAGE_LINE");
                                tempBean.setValue("Line图片分享");
                                break;
                            case WECHAT_TIME_LINE:
                                tempBean.setKey("SHARE_IMAGE_WECHAT_TIMELINE");
                                tempBean.setValue("Wechat图片朋友圈分享");
                                break;
                            case WECHAT_FRIEND:
                                tempBean.setKey("SHARE_IMAGE_WECHAT_FRIEND");
                                tempBean.setValue("Wechat图片朋友分享");
                                break;
                            case VK:
                                tempBean.setKey("SHARE_IMAGE_VK");
                                tempBean.setValue("VK图片分享");
                                break;
                            case INSTAGRAM:
                                tempBean.setKey("SHARE_IMAGE_IG");
                                tempBean.setValue("INSTAGRAM图片分享");
                                break;
                            case WHATSAPP:
                                tempBean.setKey("SHARE_IMAGE_WHATSAPP");
                                tempBean.setValue("Whatsapp图片分享");
                                break;
                            case QQ:
                                tempBean.setKey("SHARE_IMAGE_QQ");
                                tempBean.setValue("QQ图片分享");
                                break;
                            case WEIBO:
                                tempBean.setKey("SHARE_IMAGE_WEIBO");
                                tempBean.setValue("微博图片分享");
                                break;
                            // Types with no image key here, such as KAKAO or FACEBOOK_LINK, end in
                            // ERROR, and the key stays the generic SHARE set at the top.
                            default:
                                tempBean.setResult("ERROR");
                                tempBean.setResultInfo("分享接口参数异常，无法识别可分享图片的分享类型");
                                break;
                        }
                    } else if (TextUtils.isEmpty(esdkShareEntity.getShareLinkUrl())
                            && TextUtils.isEmpty(esdkShareEntity.getShareContent())
                            && TextUtils.isEmpty(esdkShareEntity.getShareTitle())) {
                        // Reached only when there is no image and all three text fields are empty.
                        // A link, a title or content alone is enough to take the link branch.
                        tempBean.setResult("ERROR");
                        tempBean.setResultInfo("分享接口参数异常，缺失传入分享内容的相关参数，具体参考以下的参数详细信息");
                    } else { // 分享链接
                        // The link switch mirrors the image switch: FACEBOOK_LINK is accepted here
                        // but FACEBOOK_IMAGE is not. INSTAGRAM and WECHAT_TIME_LINE have no link
                        // case and fall to default.
                        tempBean.setResult("UNKNOWN");
                        switch (esdkShareEntity.getShareType()) {
                            case TWITTER:
                                tempBean.setKey("SHARE_LINK_TWITTER");
                                tempBean.setValue("Twitter链接分享");
                                break;
                            case LINE:
                                tempBean.setKey("SHARE_LINK_LINE");
                                tempBean.setValue("Line链接分享");
                                break;
                            case WECHAT_FRIEND:
                                tempBean.setKey("SHARE_LINK_WECHAT_FRIEND");
                                tempBean.setValue("Wechat链接朋友分享");
                                break;
                            case VK:
                                tempBean.setKey("SHARE_LINK_VK");
                                tempBean.setValue("VK链接分享");
                                break;
                            case WHATSAPP:
                                tempBean.setKey("SHARE_LINK_WHATSAPP");
                                tempBean.setValue("Whatsapp链接分享");
                                break;
                            case QQ:
                                tempBean.setKey("SHARE_LINK_QQ");
                                tempBean.setValue("QQ链接分享");
                                break;
                            case WEIBO:
                                tempBean.setKey("SHARE_LINK_WEIBO");
                                tempBean.setValue("微博链接分享");
                                break;
                            case FACEBOOK_LINK:
                                tempBean.setKey("SHARE_LINK_FB");
                                tempBean.setValue("FB链接分享");
                                break;
                            case KAKAO:
                                tempBean.setKey("SHARE_LINK_KK");
                                tempBean.setValue("Kakao分享");
                                // Kakao is the only type with an extra field rule. The key and
                                // value are set first, and then a missing template id turns the
                                // result to ERROR, so the report keeps SHARE_LINK_KK.
                                if (TextUtils.isEmpty(esdkShareEntity.getTemplateId())) {
                                    tempBean.setResult("ERROR");
                                    tempBean.setResultInfo("Kakao分享参数异常，缺失传入模板ID参数");
                                }
                                break;
                            default:
                                tempBean.setResult("ERROR");
                                tempBean.setResultInfo("分享接口参数异常，无法识别可分享链接的分享类型");
                                break;
                        }
                    }
                    // Set after either branch, including the no-content ERROR case, so the remark
                    // holds the full entity for every call past the share-type check.
                    tempBean.setRemarkJson(esdkShareEntity.toString());
                }
                return tempBean;
            }
        });
    }


    /**
     * Only the KR and CN regions set a key and description. For any other region both stay unset,
     * and the report carries just the result fields.
     */
    public static void permissionDialog(final Activity activity, final EsdkWebCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                String region = ConfigUtil.getRegion(activity);
                if ("KR".equals(region)) {
                    tempBean.setKey("KR_AUTH_ALERT");
                    tempBean.setDescription("授权说明弹窗");
                } else if ("CN".equals(region)) {
                    tempBean.setKey("CN_AUTH_ALERT");
                    tempBean.setDescription("隐私授权弹窗");
                }

                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("授权弹窗接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    tempBean.setResult("WARN");
                    tempBean.setResultInfo("授权弹窗接口回调应不为空，否则无法接收关闭后的回调");
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }

    /**
     * Uses the fixed key AD_WALL with no region lookup. A missing close callback is only a WARN.
     */
    public static void adsWallDialog(final Activity activity, final EsdkWebCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                tempBean.setKey("AD_WALL");
                tempBean.setDescription("广告墙");
                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("广告墙接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    tempBean.setResult("WARN");
                    tempBean.setResultInfo("广告墙接口回调应不为空，否则无法接收关闭后的回调");
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }

    /**
     * The EsdkRegion.AE membership test runs before the KR comparison, so a region in that set
     * always gets ANNOUNCEMENT_SEA. Every other region falls to the generic key, whose description
     * drops the before-login note.
     */
    public static void announceDialog(final Activity activity, final EsdkWebCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                String region = ConfigUtil.getRegion(activity);
                if (EsdkRegion.AE.contains(region)) {
                    tempBean.setKey("ANNOUNCEMENT_SEA");
                    tempBean.setDescription("系统公告 (登录前显示)");
                } else if ("KR".equals(region)) {
                    tempBean.setKey("ANNOUNCEMENT_KR");
                    tempBean.setDescription("系统公告 (登录前显示)");
                } else {
                    tempBean.setKey("ANNOUNCEMENT");
                    tempBean.setDescription("系统公告");
                }

                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("系统公告接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    tempBean.setResult("WARN");
                    tempBean.setResultInfo("系统公告接口回调应不为空，否则无法接收关闭后的回调");
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }

    /**
     * Uses the fixed key WEB_REVIEW. The rules are the same as adsWallDialog, with WARN for a
     * missing close callback.
     */
    public static void recommendDialog(final Activity activity, final EsdkWebCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                tempBean.setKey("WEB_REVIEW");
                tempBean.setDescription("评论弹窗");
                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("评论弹窗接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    tempBean.setResult("WARN");
                    tempBean.setResultInfo("评论弹窗接口回调应不为空，否则无法接收关闭后的回调");
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }


    /**
     * Here the URL, not a callback, is the required argument. A null or empty URL is an ERROR, and
     * the URL is not attached as a remark even when valid.
     */
    public static void customWebDialog(final Activity activity, final String url) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                tempBean.setKey("WEB_CUESTOM");
                tempBean.setDescription("原厂自定义Web");

                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("自定义Web接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (TextUtils.isEmpty(url)) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("自定义Web接口的链接参数应不为空，否则无法发起请求并展示页面内容");
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }


    /**
     * The Activity is the only argument, so the thread and Activity rule is the only one that can
     * fail.
     */
    public static void cafeView(final Activity activity) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                tempBean.setKey("KR_CAFE");
                tempBean.setDescription("Cafe社区");
                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("Cafe社区接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }


    /**
     * The key is set only for KR and CN, but the description is set for every region, unlike
     * permissionDialog. A missing callback is an ERROR because the SDK's exit confirmation
     * triggers the game's own shutdown through it.
     */
    public static void exitGame(final Activity activity, final EsdkExitGameCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                String region = ConfigUtil.getRegion(activity);
                if ("KR".equals(region)) {
                    tempBean.setKey("KR_EXIT_ALERT");
                } else if ("CN".equals(region)) {
                    tempBean.setKey("CN_EXIT_ALERT");
                }
                tempBean.setDescription("退出游戏确认弹窗");
                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("退出游戏接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("退出游戏确认弹窗接口回调参数EsdkExitGameCallback应不为空，否则影响在点击SDK的确认退出按钮时触发原厂关闭游戏的逻辑.");
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }


    /**
     * A missing bind callback is only a WARN, since it only affects the game's handling after
     * binding completes.
     */
    public static void phoneBind(final Activity activity, final EsdkPhoneCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                tempBean.setKey("INFO_PHONE_BIND");
                tempBean.setDescription("绑定手机");
                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("绑定手机接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    tempBean.setResult("WARN");
                    tempBean.setResultInfo("绑定手机接口的完成绑定回调为空，可能影响对绑定及绑定后的操作");
                } else {
                    tempBean.setResult("UNKNOWN");
                }
                return tempBean;
            }
        });
    }


    /**
     * Chooses the key by region in a fixed order: the EsdkRegion.AE set first, then TW or QTW,
     * then JP or QJP, and otherwise the generic CUSTOMER_SEVICE. A region matching an earlier test
     * never reaches a later one.
     */
    public static void customerService(final Activity activity, final String vipLevel) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel tempBean = new DetailModel();
                String region = ConfigUtil.getRegion(activity);
                if (EsdkRegion.AE.contains(region)) {
                    tempBean.setKey("CUSTOMER_SEVICE_SEA");
                    tempBean.setDescription("悬浮按钮客服-游戏按钮触发");
                } else if ("TW".equals(region) || "QTW".equals(region)) {
                    tempBean.setKey("CUSTOMER_SEVICE_TW");
                    tempBean.setDescription("平台Web客服-游戏按钮触发（非悬浮按钮）");
                } else if ("JP".equals(region) || "QJP".equals(region)) {
                    tempBean.setKey("CUSTOMER_SEVICE_JP");
                    tempBean.setDescription("Web 客服页面");
                } else {
                    tempBean.setKey("CUSTOMER_SEVICE");
                    tempBean.setDescription("客服页面");
                }

                if (!isMainThread() || activity == null) {
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("客服接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (TextUtils.isEmpty(vipLevel)) {
                    // A null or empty vipLevel is an ERROR, and no remark is attached in that
                    // case.
                    tempBean.setResult("ERROR");
                    tempBean.setResultInfo("客服页面接口的VIP等级参数应不为空，可能影响客服的功能");
                } else {
                    tempBean.setResult("UNKNOWN");
                    // The level is inserted as raw text without quotes, so "3" yields
                    // {"vipLevel":3}.
                    tempBean.setRemarkJson("{" +
                            "\"vipLevel\":" + vipLevel
                            + "}");
                }
                return tempBean;
            }
        });
    }



    /**
     * Checks, in order, a null entity, an empty query type and a null callback, each an ERROR. The
     * remark is attached only when all pass. The key is shared with payConsume and
     * querySkuDetails, so the description tells these reports apart.
     */
    public static void payQuery(final Activity activity, final EsdkQueryEntity entity) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel replenishBean = new DetailModel();
                replenishBean.setKey("PURCHASE_PROMOTION_ITEM");
                replenishBean.setDescription("查询预注册奖励/积分兑换/掉单");

                if (!isMainThread() || activity == null) {
                    replenishBean.setResult("ERROR");
                    replenishBean.setResultInfo("预注册/促销品项/积分的查询接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (entity == null) {
                    replenishBean.setResult("ERROR");
                    replenishBean.setResultInfo("预注册/促销品项/积分的查询接口的参数应不为空");
                } else if (TextUtils.isEmpty(entity.getType())) {
                    replenishBean.setResult("ERROR");
                    replenishBean.setResultInfo("预注册/促销品项/积分的查询接口的查询类型参数应不为空，否则无法判断查询的类型");
                } else if (entity.getCallback() == null) {
                    replenishBean.setResult("ERROR");
                    replenishBean.setResultInfo("预注册/促销品项/积分的查询接口的回调参数应不为空，否则无法执行消费预注册奖励的动作");
                } else {
                    replenishBean.setResult("UNKNOWN");
                    replenishBean.setRemarkJson(entity.toString());
                }
                return replenishBean;
            }
        });
    }


    /**
     * Requires a product id and then a remark, in that order. Either one empty gives ERROR, and
     * the entity text is kept only on success.
     */
    public static void payConsume(final Activity activity, final EsdkConsumeEntity entity) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel replenishBean = new DetailModel();
                replenishBean.setKey("PURCHASE_PROMOTION_ITEM");
                replenishBean.setDescription("促销品消费/预注册奖励兑换/积分兑换");

                if (!isMainThread() || activity == null) {
                    replenishBean.setResult("ERROR");
                    replenishBean.setResultInfo("预注册奖励/促销商品/积分的消费接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (entity == null) {
                    replenishBean.setResult("ERROR");
                    replenishBean.setResultInfo("预注册奖励/促销商品/积分的消费接口的参数应不为空");
                } else if (TextUtils.isEmpty(entity.getProductId())) {
                    replenishBean.setResult("ERROR");
                    replenishBean.setResultInfo("预注册奖励/促销商品/积分的消费接口的商品ID参数应不为空，否则无法进行消费");
                } else if (TextUtils.isEmpty(entity.getRemark())) {
                    replenishBean.setResult("ERROR");
                    replenishBean.setResultInfo("预注册奖励/促销商品/积分的消费接口的商品Remark参数应不为空，否则无法执行发送对应奖励");
                } else {
                    replenishBean.setResult("UNKNOWN");
                    replenishBean.setRemarkJson(entity.toString());
                }
                return replenishBean;
            }
        });
    }


    /**
     * Requires a non-null entity whose list has at least one entry. A size of zero is an ERROR.
     * The key and description are the same as payConsume's, so the result info and remark separate
     * the two in the log.
     */
    public static void querySkuDetails(final Activity activity, final EsdkQuerySkuDetailEntity querySkuDetailEntity) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel bean = new DetailModel();
                bean.setKey("PURCHASE_PROMOTION_ITEM");
                bean.setDescription("促销品消费/预注册奖励兑换/积分兑换");

                if (!isMainThread() || activity == null) {
                    bean.setResult("ERROR");
                    bean.setResultInfo("预注册奖励/促销商品/积分的消费接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (querySkuDetailEntity == null) {
                    bean.setResult("ERROR");
                    bean.setResultInfo("查询商品信息接口的参数应不为空");
                } else if (querySkuDetailEntity.getList().size() <= 0) {
                    bean.setResult("ERROR");
                    bean.setResultInfo("查询商品信息接口应至少传入一个商品ID，否则无法进行查询");
                } else {
                    bean.setResult("UNKNOWN");
                    bean.setRemarkJson(querySkuDetailEntity.toString());
                }
                return bean;
            }
        });
    }


    /**
     * Only the thread and Activity rule decides the result here.
     */
    public static void getInheritCode(final Activity activity, final EsdkGetInheritCodeCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel loginBean = new DetailModel();
                loginBean.setKey("JP_CREATE_INHERIT_CODE");
                loginBean.setDescription("生成继承码，显示继承码弹窗");
                if (!isMainThread() || activity == null) {
                    loginBean.setResult("ERROR");
                    loginBean.setResultInfo("生成继承码接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else {
                    loginBean.setResult("UNKNOWN");
                }
                return loginBean;
            }
        });
    }


    /**
     * As with getInheritCode, only the thread and Activity rule decides the result.
     */
    public static void unbindAccount(final Activity activity, final EsdkUnbindAccountCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel loginBean = new DetailModel();
                loginBean.setKey("JP_DELETE_ACCOUNT");
                loginBean.setDescription("删除账号");
                if (!isMainThread() || activity == null) {
                    loginBean.setResult("ERROR");
                    loginBean.setResultInfo("删除账号接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else {
                    loginBean.setResult("UNKNOWN");
                }
                return loginBean;
            }
        });
    }


    /**
     * A null callback is an ERROR because, as the message states, the red-dot badge can only be
     * placed on the game's UI through it.
     */
    public static void redPoint(final Activity activity, final EsdkRedPointCallback callback) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel loginBean = new DetailModel();
                loginBean.setKey("KR_LUCENCY_TRANSFER");
                loginBean.setDescription("红点功能");
                if (!isMainThread() || activity == null) {
                    loginBean.setResult("ERROR");
                    loginBean.setResultInfo("红点功能接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (callback == null) {
                    loginBean.setResult("ERROR");
                    loginBean.setResultInfo("红点功能接口应设置回调，否则没法在指定UI上添加消息红点展示");
                } else {
                    loginBean.setResult("UNKNOWN");
                }
                return loginBean;
            }
        });
    }


    /**
     * The only rule is a non-null entity. There is no thread or Activity check, so a call from any
     * thread with a non-null entity reports UNKNOWN.
     */
    public static void setGlobalCallback(final Activity activity, final EsdkGlobalCallbackEntity callbackEntity) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel loginBean = new DetailModel();
                loginBean.setKey("CN_GLOBAL_LISTENER");
                loginBean.setDescription("设置全局回调");
                if (callbackEntity == null) {
                    loginBean.setResult("ERROR");
                    loginBean.setResultInfo("全局回调不设置，会影响官网包或者渠道包在需要SDK内随时衔接到游戏处理的业务的执行逻辑");
                } else {
                    loginBean.setResult("UNKNOWN");
                }
                return loginBean;
            }
        });
    }

    /**
     * Requires that login info, the login result and role info are all held by the SDK before the
     * floating button is shown. Each missing piece gives its own ERROR, checked in that order, so
     * an earlier gap hides the later ones.
     */
    public static void showPlatform(final Activity activity) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel bean = new DetailModel();
                bean.setKey("PLATFORM");
                bean.setDescription("显示悬浮按钮");

                EsdkLoginAuthEntity loginAuth = AccountTemplate.getInstance().getLoginInfo(activity);
                EsdkLoginResult loginResult = AccountTemplate.getInstance().getLoginResult(activity);
                EsdkRoleEntity roleEntity = RoleTemplate.getInstance().getRoleInfo(activity);

                if (!isMainThread() || activity == null) {
                    bean.setResult("ERROR");
                    bean.setResultInfo("悬浮按钮功能接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else if (loginAuth == null) {
                    bean.setResult("ERROR");
                    bean.setResultInfo("悬浮按钮功能接口异常，需检查是否已正常登录");
                } else if (loginResult == null) {
                    bean.setResult("ERROR");
                    bean.setResultInfo("悬浮按钮功能接口异常，需检查登录验证后的参数回传给sdk是否对接完毕");
                } else if (roleEntity == null) {
                    bean.setResult("ERROR");
                    bean.setResultInfo("悬浮按钮功能接口异常，需检查角色登录是否对接完毕");
                } else {
                    bean.setResult("UNKNOWN");
                }
                return bean;
            }
        });
    }

    /**
     * Shares the PLATFORM key with showPlatform, so only the description tells show and destroy
     * apart. Destroying the button checks no login or role state.
     */
    public static void destroyPlatform(final Activity activity) {
        ETest.test(new TestInterface() {
            @Override
            public DetailModel getReportBean() {
                DetailModel bean = new DetailModel();
                bean.setKey("PLATFORM");
                bean.setDescription("销毁悬浮按钮");
                if (!isMainThread() || activity == null) {
                    bean.setResult("ERROR");
                    bean.setResultInfo("悬浮按钮功能接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName()
                            + ", 当前线程：" + Thread.currentThread().getName());
                } else {
                    bean.setResult("UNKNOWN");
                }
                return bean;
            }
        });
    }

    /**
     * Debug log under the tag Template. The lifecycle hooks call it directly, so it does not pass
     * through the test-mode check in test.
     */
    private static void logEvent(String content) {
        LogUtil.d("Template", content);
    }

    /**
     * Delegates to LogUtil.logVersion with the lowercase tag template, which differs from
     * logEvent's tag.
     */
    private static void logVersion(String versionName) {
        LogUtil.logVersion("template", versionName);
    }

    /**
     * The single gate for every DetailModel report. When LogUtil.isTestMode() is false, nothing is
     * built or reported, so the checks inside each getReportBean never run. getReportBean is
     * called synchronously on the caller's thread, which is why the isMainThread checks inside it
     * reflect where the SDK method was called.
     */
    private static void test(TestInterface testInterface) {
        if (LogUtil.isTestMode()) {
            if (testInterface != null) {
                LogUtil.report(testInterface.getReportBean());
            } else {
                LogUtil.e("没有创建测试模型");
            }
        }
    }

    /**
     * Compares the current thread's Looper with the main Looper. Looper.myLooper() returns null on
     * a thread without a Looper, which never equals the main Looper, so such threads count as not
     * main.
     */
    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Defers building a report until test has confirmed test mode. An implementation returns a
     * filled DetailModel and may return the same object from separate instances, as the role
     * methods do with their shared bean.
     */
    private interface TestInterface {
        DetailModel getReportBean();
    }

}
