/*
 * Sends requests to the platform's account, customer-service, gift, red-dot and video endpoints
 * and reports each outcome through a ModelCallback. Each public method first calls isAvailable,
 * which rejects a missing callback or context and loads the two base domains on first use. The
 * method then appends its own path to both domains to get a preferred and a spare URL. It builds a
 * parameter map and hands everything to doRequest (POST) or doGetRequest (GET), which wrap
 * Request. The callback receives the caller's apiFlag with a numeric code: 1000 success, 1100 null
 * context, 1101 no domain, 1102 empty argument, 1103 request failure.
 */
package com.dalvevo.core.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.okhttp.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Every member is static, so the class is used without instances and its domain cache is shared by
 * all callers in the process.
 */
public class PlatformModel {
	private static final String TAG = PlatformModel.class.getSimpleName();

	/**
	 * Base URL of the preferred server, loaded lazily from CoreHelper by isDomainEmpty; each
	 * endpoint path is concatenated onto it directly with no separator added.
	 */
	private static String mPreDomain;
	/**
	 * Base URL of the spare server, loaded together with mPreDomain; it only ever becomes the
	 * fallback address handed to Request.
	 */
	private static String mSpaDomain;

	/**
	 * Answers whether both domains are still empty, and first tries to load them from CoreHelper
	 * if neither is set. Loading happens only while both fields are empty, so once either holds a
	 * value every later call skips CoreHelper and reuses the cached pair. A null context prevents
	 * loading and is reported as empty.
	 */
	private static boolean isDomainEmpty(Context context) {
		if ((TextUtils.isEmpty(mPreDomain)) && (TextUtils.isEmpty(mSpaDomain))) {
			if (context == null) {
				return true;
			}

			mPreDomain = CoreHelper.getDomain(context, "efunPlatformPreferredUrl");
			mSpaDomain = CoreHelper.getDomain(context, "efunPlatformSpareUrl");
		}
		// Double negation: true only when both are empty after the load attempt, so one non-empty
		// domain is enough to pass.
		return !((!TextUtils.isEmpty(mPreDomain)) || (!TextUtils.isEmpty(mSpaDomain)));
	}

	/**
	 * Gate run at the start of every public request method. It returns true only when the
	 * callback, the context and at least one domain are present; otherwise it reports the failure
	 * itself and the caller returns without sending anything.
	 */
	private static boolean isAvailable(final Context context, final int apiFlag, final ModelCallback callback) {
		// With no callback there is nowhere to report a result, so this case is only logged and
		// the request is dropped with no result code at all.
		if (callback == null) {
			LogUtil.e(TAG, "isAvailable: callback is null.");
			return false;
		}

		// Checked before isDomainEmpty, so the domain load below always receives a non-null
		// context.
		if (context == null) {
			LogUtil.e(TAG, "isAvailable: context is null");
			callback.onModelResult(apiFlag, 1100, "context is null");
			return false;
		}

		// This call also fills the domain cache, so it must run before any method reads mPreDomain
		// or mSpaDomain to build a URL.
		if (isDomainEmpty(context)) {
			LogUtil.e(TAG, "isAvailable: domain is empty!!!");
			callback.onModelResult(apiFlag, 1101, "Domain is empty");
			return false;
		}

		return true;
	}

	/**
	 * Posts the parameters unencrypted to the preferred URL, with the spare URL passed alongside.
	 * The callback gets 1000 and the response body on success, or 1103 and the error on failure. The
	 * apiFlag is echoed back so one callback can tell several calls apart.
	 */
	private static void doRequest(Context context, String preDomain, String spareDomain, Map<String, String> params,
			final int apiFlag, final ModelCallback callback) {
		LogUtil.i(TAG, "doRequest: Called!");
		// params are not logged: they may carry passwords, tokens and signs
		LogUtil.i(TAG, "url: " + preDomain);

		// Content type and headers are fetched from NetHelper on each call rather than cached
		// here.
		Request.postWithoutEncrypt(context, preDomain, spareDomain, NetHelper.getContentType(),
				NetHelper.getHeaders(context), params, new Callback() {
					public void success(String responseHeaders, String result) {
						// Every newline and tab is stripped before delivery, so a body of
						// "{\n\t\"a\":1}" reaches the callback as "{\"a\":1}"; spaces are kept.
						callback.onModelResult(apiFlag, 1000, result.replaceAll("\n", "").replaceAll("\t", ""));
					}

					public void fail(String error) {
						callback.onModelResult(apiFlag, 1103, error);
					}
				});
	}
	/**
	 * GET counterpart of doRequest with the same 1000 and 1103 codes and the same newline and tab
	 * stripping; no content type is passed to Request. Only loadVideoList and getRedPointBean call
	 * it.
	 */
	private static void doGetRequest(Context context, String preDomain, String spareDomain, Map<String, String> params,
			final int apiFlag, final ModelCallback callback) {
		LogUtil.i(TAG, "doRequest: Called!");
		// params are not logged: they may carry tokens and signs
		LogUtil.i(TAG, "url: " + preDomain);

		Request.getWithoutEncrypt(context, preDomain, spareDomain, NetHelper.getHeaders(context), params, new Callback() {
			public void success(String responseHeaders, String result) {
				callback.onModelResult(apiFlag, 1000, result.replaceAll("\n", "").replaceAll("\t", ""));
			}

			public void fail(String error) {
				callback.onModelResult(apiFlag, 1103, error);
			}
		});
	}

	/**
	 * Adds the SDK language and the configured platform to NetHelper's common map. Callers put
	 * their own keys afterwards, and a later put with the same key replaces these values.
	 */
	private static Map<String, String> getCommonParams(Context context) {
		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("language", ConfigUtil.getSdkLanguage(context));
		params.put("platform", ConfigUtil.getPlatform(context));
		return params;
	}

	/**
	 * Token variant used by the logged-in endpoints: it adds crossdomain=false and the token on
	 * top of the one-argument set.
	 */
	private static Map<String, String> getCommonParams(Context context, String token) {
		Map<String, String> params = getCommonParams(context);
		params.put("crossdomain", "false");
		params.put("token", token);
		return params;
	}

	/**
	 * Requests the hot and full area lists for a platform supplied by the caller. It is the only
	 * method here that checks an argument, answering 1102 for an empty platform, and does so after
	 * the availability check.
	 */
	public static void listArea(Context context, int apiFlag, String platform, ModelCallback callback) {
		LogUtil.i(TAG, "listArea");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		if (TextUtils.isEmpty(platform)) {
			LogUtil.e(TAG, "listArea: platform is empty!");
			callback.onModelResult(apiFlag, 1102, "param is empty");
			return;
		}

		String preUrl = mPreDomain + "area/listHotAndAllArea.shtml";
		String spareUrl = mSpaDomain + "area/listHotAndAllArea.shtml";
		
		// Built from NetHelper directly instead of getCommonParams, so the platform sent is the
		// argument, not the configured one.
		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("language", ConfigUtil.getSdkLanguage(context));
		params.put("platform", platform);
		params.put("type", "area");
		// eid carries the device UUID from DeviceUtil, and versionCode carries the app's version
		// code from PackageUtil.
		params.put("eid", DeviceUtil.getUUID(context));
		params.put("versionCode", PackageUtil.getVersionCode(context));
		
		PlatformModel.doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Fetches the cdkg data for the configured game and platform; mix is always "true".
	 */
	public static void getCdkg(Context context, int apiFlag, ModelCallback callback) {
		LogUtil.i(TAG, "getCdkg");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "cdkg/get.shtml";
		String spareUrl = mSpaDomain + "cdkg/get.shtml";
		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("platform", ConfigUtil.getPlatform(context));
		params.put("gameCode", ConfigUtil.getGameCode(context));
		// The region is read twice. For "TW" or "QTW", versionCode is the fixed "v2". For any
		// other region, the SDK language string from ConfigUtil is sent under the versionCode key
		// instead.
		if (("TW".equals(ConfigUtil.getRegion(context)))
				|| ("QTW".equals(ConfigUtil.getRegion(context)))) {
			params.put("versionCode", "v2");
		} else {
			params.put("versionCode", ConfigUtil.getSdkLanguage(context));
		}
		params.put("mix", "true");

		PlatformModel.doRequest(context, preUrl, spareUrl, params, apiFlag,
				callback);
	}

	/**
	 * Fetches member info from the v2 path using role, server and signed identity data from the
	 * caller; sign and timestamp are passed through unchanged, not computed here.
	 */
	public static void getMemberInfo(Context context, int apiFlag, final String appPackageVersion,
			final String loginType, final String roleId, final String serverCode, final String sign,
			final String timestamp, final String uid, final ModelCallback callback) {
		LogUtil.i(TAG, "getMemberInfo");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/member_getMemberInfo.shtml";
		String spareUrl = mSpaDomain + "v2/member_getMemberInfo.shtml";

		// ltClient is the device's current time in the pattern yyyy-MM-dd HH:mm:ss, formatted in
		// the default time zone and locale because the formatter is built without either.
		Date date_now = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formatDate = formatter.format(date_now);

		Map<String, String> params = getCommonParams(context);
		// Added by hand because this overload uses the token-less getCommonParams.
		params.put("crossdomain", "false");
		params.put("appPackageVersion", appPackageVersion);
		params.put("channel", "efun");
		params.put("deviceType", "android");
		// deviceinfo comes from DeviceUtil, while deviceType, fromType, channel and screenHV are
		// fixed strings.
		params.put("deviceinfo", DeviceUtil.getDeviceType());
		params.put("fromType", "sdk");
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("gamePackageVersion", PackageUtil.getVersionName(context));
		params.put("loginType", loginType);
		params.put("ltClient", formatDate);
		params.put("roleId", roleId);
		params.put("screenHV", "H");
		params.put("serverCode", serverCode);
		params.put("sign", sign);
		params.put("timestamp", timestamp);
		params.put("uid", uid);

		PlatformModel.doRequest(context, preUrl, spareUrl, params, apiFlag,
				callback);
	}

	/**
	 * Shorter overload for the unversioned member-info path with only uid, sign and timestamp. The
	 * platform put repeats the configured value getCommonParams already set.
	 */
	public static void getMemberInfo(Context context, int apiFlag, final String uid, final String sign,
			final String timestamp, final ModelCallback callback) {
		LogUtil.i(TAG, "getMemberInfo");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "member_getMemberInfo.shtml";
		String spareUrl = mSpaDomain + "member_getMemberInfo.shtml";

		Map<String, String> params = getCommonParams(context);
		params.put("platform", ConfigUtil.getPlatform(context));
		params.put("uid", uid);
		params.put("sign", sign);
		params.put("timestamp", timestamp);
		params.put("gameCode", ConfigUtil.getGameCode(context));

		PlatformModel.doRequest(context, preUrl, spareUrl, params, apiFlag,
				callback);
	}

	/**
	 * Sends only the token-based common parameters to the customer-service reply-count endpoint.
	 */
	public static void checkReplyCount(Context context, final int apiFlag,
			String token, ModelCallback callback) {
		LogUtil.i(TAG, "checkReplyCount: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/cs_checkReplyCount.shtml";
		String spareUrl = mSpaDomain + "v2/cs_checkReplyCount.shtml";
		Map<String, String> params = getCommonParams(context, token);

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Creates a customer-service ticket from the caller's contact details, question fields, role
	 * data and file path string; qq is always sent empty and gameCode comes from ConfigUtil.
	 */
	public static void csCreate(Context context, final int apiFlag, String email,
			String phone, String filepath, String queationType,
			String questionTitle, String theQuestions, String roleId,
			String roleName, String serverCode, String token, String username,
			ModelCallback callback) {
		LogUtil.i(TAG, "csCreate: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/cs_create.shtml";
		String spareUrl = mSpaDomain + "v2/cs_create.shtml";
		Map<String, String> params = getCommonParams(context, token);
		params.put("email", email);
		params.put("phone", phone);
		params.put("filePath", filepath);
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("qq", "");
		params.put("questionType", queationType);
		params.put("questionTitle", questionTitle);
		params.put("theQuestions", theQuestions);
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		params.put("serverCode", serverCode);
		params.put("roleName", username);

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Pages through the user's tickets with a fixed page size of 10; currentPage and isOld are
	 * passed through as given.
	 */
	public static void getNewOldQuestionList(Context context, final int apiFlag,
			String currentPage, String isOld, String token,
			ModelCallback callback) {
		LogUtil.i(TAG, "getNewOldQuestionList: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/cs_getNewOldQuestionList.shtml";
		String spareUrl = mSpaDomain + "v2/cs_getNewOldQuestionList.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("currentPage", currentPage);
		params.put("isOld", isOld);
		params.put("pageSize", "10");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Loads one ticket by its tgppid using the token-based common parameters.
	 */
	public static void getDetailById(Context context, final int apiFlag,
			String tgppid, String token, ModelCallback callback) {
		LogUtil.i(TAG, "getDetailById: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/cs_getDetailById.shtml";
		String spareUrl = mSpaDomain + "v2/cs_getDetailById.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("tgppid", tgppid);

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Posts a reply to the ticket named by tgppid; filePath is always sent empty.
	 */
	public static void csReplyCreate(Context context, final int apiFlag,
			String tgppid, String replyContent, String token,
			ModelCallback callback) {
		LogUtil.i(TAG, "csReplyCreate: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/csreply_create.shtml";
		String spareUrl = mSpaDomain + "v2/csreply_create.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("filePath", "");
		params.put("replyContent", replyContent);
		params.put("tgppid", tgppid);

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Sends the user's score for the reply identified by tcspid; score is passed as a string,
	 * unchecked.
	 */
	public static void csReplyScore(Context context, final int apiFlag,
			String tcspid, String score, String token, ModelCallback callback) {
		LogUtil.i(TAG, "csReplyScore: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/csreply_csReplyScore.shtml";
		String spareUrl = mSpaDomain + "v2/csreply_csReplyScore.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("score", score);
		params.put("tcspid", tcspid);

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Uses the token-less common parameters only, so it can run without a login token.
	 */
	public static void giftMaxCreatedTime(Context context, final int apiFlag, ModelCallback callback) {
		LogUtil.i(TAG, "giftMaxCreatedTime: Called!");

		if (!isAvailable(context, apiFlag,callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/gift_getMaxCreatedTime.shtml";
		String spareUrl = mSpaDomain + "v2/gift_getMaxCreatedTime.shtml";

		Map<String, String> params = getCommonParams(context);
		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Sends the token with a fixed handleType of "q".
	 */
	public static void giftHandleGiftStatus(Context context, final int apiFlag,
			String token, ModelCallback callback) {
		LogUtil.i(TAG, "giftHandleGiftStatus: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/gift_handleGiftStatus.shtml";
		String spareUrl = mSpaDomain + "v2/gift_handleGiftStatus.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("handleType", "q");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);

	}

	/**
	 * Queries the unread message count with just the token-based common parameters.
	 */
	public static void msgUnreadCount(Context context, final int apiFlag,
			String token, ModelCallback callback) {
		LogUtil.i(TAG, "msgUnreadCount: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/msg_getUnreadCount.shtml";
		String spareUrl = mSpaDomain + "v2/msg_getUnreadCount.shtml";

		Map<String, String> params = getCommonParams(context, token);
		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Updates the member's icon; the icon string is passed through as given.
	 */
	public static void memberUpdateIcon(Context context, final int apiFlag,
			String token, String icon, ModelCallback callback) {
		LogUtil.i(TAG, "msgUnreadCount: Called!");
		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}
		String preUrl = mPreDomain + "v2/member_updateIcon.shtml";
		String spareUrl = mSpaDomain + "v2/member_updateIcon.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("icon", icon);

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Asks the server to send a verification code to the phone; module "bindPhone" and fromType
	 * "app" are fixed, and the code is later sent back through bindPhone.
	 */
	public static void sendVcodeToPhone(Context context, final int apiFlag,
			String token, String phone, ModelCallback callback) {
		LogUtil.i(TAG, "sendVcodeToPhone: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/user_sendVcodeToPhone.shtml";
		String spareUrl = mSpaDomain + "v2/user_sendVcodeToPhone.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("phone", phone);
		params.put("fromType", "app");
		params.put("module", "bindPhone");
		params.put("gameCode", ConfigUtil.getGameCode(context));

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Binds an account with uid, username and password instead of a token. The region argument is
	 * sent under the key thirdPlate, and crossdomain is added by hand because the token-less
	 * common set lacks it.
	 */
	public static void bindAccount(Context context, final int apiFlag, String uid, String username,
			String password, String region, ModelCallback callback) {
		LogUtil.i(TAG, "bindAccount: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/user_bindAccount.shtml";
		String spareUrl = mSpaDomain + "v2/user_bindAccount.shtml";

		Map<String, String> params = getCommonParams(context);
		params.put("uid", uid);
		params.put("username", username);
		params.put("password", password);
		params.put("thirdPlate", region);
		params.put("crossdomain", "false");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Completes phone binding with the vcode from sendVcodeToPhone; telecomOperator is always sent
	 * empty.
	 */
	public static void bindPhone(Context context, final int apiFlag, String token, String phone,
			String vcode, ModelCallback callback) {
		LogUtil.i(TAG, "bindPhone: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/user_bindPhone.shtml";
		String spareUrl = mSpaDomain + "v2/user_bindPhone.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("phone", phone);
		params.put("telecomOperator", "");
		params.put("vcode", vcode);

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Lists available gifts one page at a time, with pageSize fixed at 10 and isUnique fixed at
	 * "0".
	 */
	public static void giftAppGetGifts(Context context, final int apiFlag, String token,
			String currentPage, ModelCallback callback) {
		LogUtil.i(TAG, "giftAppGetGifts: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/gift_appGetGifts.shtml";
		String spareUrl = mSpaDomain + "v2/gift_appGetGifts.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("currentPage", currentPage);
		params.put("isUnique", "0");
		params.put("pageSize", "10");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Claims a gift serial; unlike most methods, gameCode here comes from the caller rather than
	 * ConfigUtil.
	 */
	public static void getGiftSerial(Context context, final int apiFlag, String token,
			String category, String gameCode, String goodsType, ModelCallback callback) {
		LogUtil.i(TAG, "getGiftSerial: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/gift_getGiftSerial.shtml";
		String spareUrl = mSpaDomain + "v2/gift_getGiftSerial.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("category", category);
		params.put("gameCode", gameCode);
		params.put("goodsType", goodsType);

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Lists the user's own gifts, with the page size fixed at 10.
	 */
	public static void giftMyGifts(Context context, final int apiFlag, String token,
			String currentPage, ModelCallback callback) {
		LogUtil.i(TAG, "giftMyGifts: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/gift_myGifts.shtml";
		String spareUrl = mSpaDomain + "v2/gift_myGifts.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("currentPage", currentPage);
		params.put("pageSize", "10");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Asks the server to email a verification code, which bindEmailByVcode then submits.
	 */
	public static void sendVcodeToEmail(Context context, final int apiFlag, String token,
			String email, ModelCallback callback) {
		LogUtil.i(TAG, "sendVcodeToEmail: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/user_sendVcodeToEmail.shtml";
		String spareUrl = mSpaDomain + "v2/user_sendVcodeToEmail.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("email", email);

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * The same address is sent under both email and validEmail along with the emailed vcode.
	 */
	public static void bindEmailByVcode(Context context, final int apiFlag, String token,
			String email, String vcode, ModelCallback callback) {
		LogUtil.i(TAG, "bindEmailByVcode: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v2/user_bindEmailByVcode.shtml";
		String spareUrl = mSpaDomain + "v2/user_bindEmailByVcode.shtml";

		Map<String, String> params = getCommonParams(context, token);
		params.put("email", email);
		params.put("validEmail", email);
		params.put("vcode", vcode);

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Claims the phone-binding reward on the v3 goods path, with category "reward_gift" and
	 * goodsType "bindPhone" fixed and goodsId sent empty.
	 */
	public static void getBindPhoneGift(Context context, final int apiFlag, String uid, String sign,
			String timestamp, String roleId, String roleName, String serverCode,
			ModelCallback callback) {
		LogUtil.i(TAG, "getBindPhoneGift: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v3/goods/award.shtml";
		String spareUrl = mSpaDomain + "v3/goods/award.shtml";

		Map<String, String> params = getCommonParams(context);
		params.put("uid", uid);
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("roleId", roleId);
		params.put("serverCode", serverCode);
		params.put("roleName", roleName);
		params.put("category", "reward_gift");
		params.put("goodsType", "bindPhone");
		params.put("sign", sign);
		params.put("timestamp", timestamp);
		params.put("goodsId", "");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Lists floating-button gifts from the tn goods path. The map comes straight from NetHelper,
	 * so platform is the fixed "tn" and language and gameCode are added explicitly.
	 */
	public static void getGiftRedDotInfo(Context context, final int apiFlag, String uid,
			String roleId, String serverCode, String timestamp, String sign, ModelCallback callback) {
		LogUtil.i(TAG, "getBindPhoneGift: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "tn/goods/list.shtml";
		String spareUrl = mSpaDomain + "tn/goods/list.shtml";

		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("uid", uid);
		params.put("roleId", roleId);
		params.put("serverCode", serverCode);
		params.put("timestamp", timestamp);
		params.put("sign", sign);
		params.put("category", "floatButtonGifts");
		params.put("platform", "tn");
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("language", ConfigUtil.getSdkLanguage(context));
		params.put("from", "sdk");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Fetches tips messages for category "login" with platform fixed to "tn"; closeTipsMessage
	 * dismisses one by its id.
	 */
	public static void getTipsMessage(Context context, final int apiFlag, String uid, String timestamp,
			String sign, ModelCallback callback) {
		LogUtil.i(TAG, "getTipsMessage: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "getTipsMessage.shtml";
		String spareUrl = mSpaDomain + "getTipsMessage.shtml";

		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("uid", uid);
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("platform", "tn");
		params.put("sign", sign);
		params.put("timestamp", timestamp);
		params.put("language", ConfigUtil.getSdkLanguage(context));
		params.put("category", "login");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);
	}

	/**
	 * Closes the tips message with the given id, sending the same uid, sign and timestamp fields
	 * as getTipsMessage but without a category.
	 */
	public static void closeTipsMessage(Context context, final int apiFlag, String uid, String timestamp,
			String sign, String id, ModelCallback callback) {
		LogUtil.i(TAG, "closeTipsMessage: Called!");

		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "closeTipsMessage.shtml";
		String spareUrl = mSpaDomain + "closeTipsMessage.shtml";

		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("id", id);
		params.put("uid", uid);
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("platform", "tn");
		params.put("sign", sign);
		params.put("timestamp", timestamp);
		params.put("language", ConfigUtil.getSdkLanguage(context));

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);

	}

	/**
	 * Fetches red-dot flags for the caller's platform; this path has no .shtml suffix, and
	 * filterTypes and pkgversion are passed through unchanged.
	 */
	public static void getRedDotInfo(Context context, final int apiFlag, String platform,
			String uid, String pkgversion, String filterTypes, ModelCallback callback) {
		LogUtil.i(TAG, "getRedDotInfo: Called!");
		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v3/redPoint/showRedPoints";
		String spareUrl = mSpaDomain + "v3/redPoint/showRedPoints";

		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("uid", uid);
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("platform", platform);
		params.put("language", ConfigUtil.getSdkLanguage(context));
		params.put("version", "Android");
		params.put("pkgversion", pkgversion);
		params.put("filterTypes", filterTypes);
		params.put("includePlatform", "true");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);

	}

	/**
	 * Dismisses one red dot by type and id. The int id is turned into text with String.valueOf, so
	 * 42 becomes "42".
	 */
	public static void dismissRedDot(Context context, final int apiFlag, String platform, String uid,
			String type, int id, ModelCallback callback) {
		LogUtil.i(TAG, "dismissRedDot: Called!");
		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v3/redPoint/dismissRedPoint";
		String spareUrl = mSpaDomain + "v3/redPoint/dismissRedPoint";

		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("uid", uid);
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("platform", platform);
		params.put("language", ConfigUtil.getSdkLanguage(context));
		params.put("type", type);
		params.put("id", String.valueOf(id));

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);

	}

	/**
	 * Asks for the first page holding a single item (currentPage "0", pageSize "1") at location
	 * "videoAd".
	 */
	public static void loadVideoAds(Context context, final int apiFlag, String platform,
			ModelCallback callback) {
		LogUtil.i(TAG, "loadVideoAds: Called!");
		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v3/pic/list";
		String spareUrl = mSpaDomain + "v3/pic/list";

		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("platform", platform);
		params.put("language", ConfigUtil.getSdkLanguage(context));
		params.put("location", "videoAd");
		params.put("currentPage", "0");
		params.put("pageSize", "1");
		params.put("crossdomain", "false");
		params.put("includePlatform", "true");
		params.put("from", "sdk");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);

	}

	/**
	 * Fetches media modules for the caller's platform, with from fixed to "mb" rather than "sdk".
	 */
	public static void loadVideoModule(Context context, final int apiFlag, String platform,
			ModelCallback callback) {
		LogUtil.i(TAG, "loadVideoModule: Called!");
		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v3/mediaModule/getMediaModules.shtml";
		String spareUrl = mSpaDomain + "v3/mediaModule/getMediaModules.shtml";

		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("platform", platform);
		params.put("language", ConfigUtil.getSdkLanguage(context));
		params.put("from", "mb");

		doRequest(context, preUrl, spareUrl, params, apiFlag, callback);

	}

	/**
	 * Sends the int page number and page size as decimal strings through doGetRequest, so
	 * currentPage 2 and pageSize 20 become "2" and "20".
	 */
	public static void loadVideoList(Context context, final int apiFlag, String platform,
			int currentPage, int pageSize, String type, ModelCallback callback) {
		LogUtil.i(TAG, "loadVideoList: Called!");
		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v3/video/list";
		String spareUrl = mSpaDomain + "v3/video/list";

		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("platform", platform);
		params.put("language", ConfigUtil.getSdkLanguage(context));
		params.put("currentPage", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("type", type);
		params.put("function", "gameAndPlatform");
		params.put("includePlatform", "true");

		doGetRequest(context, preUrl, spareUrl, params, apiFlag, callback);

	}

	/**
	 * Fetches the red-point bean over GET with the configured platform and the app's version code
	 * sent as packageVersion.
	 */
	public static void getRedPointBean(Context context, final int apiFlag, String uid, String sign,
			String timestamp, ModelCallback callback) {
		LogUtil.i(TAG, "getRedPointBean: Called!");
		if (!isAvailable(context, apiFlag, callback)) {
			return;
		}

		String preUrl = mPreDomain + "v3/redPoint/getRedPointBean.shtml";
		String spareUrl = mSpaDomain + "v3/redPoint/getRedPointBean.shtml";

		Map<String, String> params = NetHelper.getCommonParams(context);
		params.put("gameCode", ConfigUtil.getGameCode(context));
		params.put("platform", ConfigUtil.getPlatform(context));
		params.put("language", ConfigUtil.getSdkLanguage(context));
		params.put("uid", uid);
		params.put("sign", sign);
		params.put("timestamp", timestamp);
		params.put("packageVersion", PackageUtil.getVersionCode(context));

		doGetRequest(context, preUrl, spareUrl, params, apiFlag, callback);

	}
}
