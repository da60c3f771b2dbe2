/*
 * Shows a screen where the user types an activation code and sends it to an `ActivationPresenter`,
 * and sets up a separate button for getting a code. How that button behaves comes from the saved
 * "login" config switch. "true" opens a browser URL carrying device and game parameters, "false"
 * shows the config's tip, "close" hides the button, and a missing config shows a network error.
 * When the presenter reports success through `activationSucceed`, the activation is recorded and
 * the fragment pops itself off the back stack.
 */
package com.dalvevo.tw.login.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalvevo.common.login.contract.ActivationContract;
import com.dalvevo.common.login.presenter.ActivationPresenter;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Login;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.ActivationHelper;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ActivationFragment extends BaseFragment implements ActivationContract.View{

	public static final String FLAG = "Flag_Activation";

	private static final String TAG = ActivationFragment.class.getSimpleName();
	private EditText mActivationCode;
	/**
	 * Created with the fragment, attached in `initViews` and detached in `onDestroy`, so callbacks
	 * only reach this view while it is alive.
	 */
	private final ActivationPresenter mActivationPresenter = new ActivationPresenter();

	@Override
	protected int getLayoutId() {
		return R.layout.e_twui4_fragment_activation;
	}

	@Override
	protected void initViews() {
		TrackUtil.logEvent(getContext(), "s31002", null);
		Login configLogin = AppInfo.getConfig(getContext(), "login", Login.class);
		// A null config means the settings could not be loaded, so the button only shows a network
		// error toast.
		if(configLogin != null) {
			String switchState = configLogin.getGetActivationSwitch();
			final String tips = configLogin.getActivationSwitchTips();
			// The switch is compared case-insensitively; any value other than the three handled
			// ones leaves the button visible with no click listener.
			if("true".equalsIgnoreCase(switchState)) {
				mLayout.findViewById(R.id.activation_receive).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						String url = ResourceUtil.getStringByName(context(), "e_config_activation_url");
						// The built-in URL is the fallback when the named string resource is
						// missing or empty.
						if(TextUtils.isEmpty(url)){
							url = "https://www.game-portal.example/enter/getPreCode?";
						}
						// Makes sure the parameters land in a query string, so a base ending in
						// "/getPreCode" becomes "/getPreCode?" before the parameters are appended.
						if(!url.endsWith("?")) {
							url = url + "?";
						}
						Map params = new HashMap<>();
						params.put("gameCode", ConfigUtil.getGameCode(context()));
						params.put("deviceId", DeviceUtil.getUUID(context()));
						params.put("language", ConfigUtil.getSdkLanguage(context()));
						params.put("thirdPlatform", ResourceUtil.getStringByName(context(), "e_config_app_platform"));
						params.put("channelId", "google");
						params.put("advertiser", ConfigUtil.getAdvertiser(context()));
						String urlParam = StringUtil.map2String(params);
						url = url + urlParam;
						LogUtil.d(TAG, "获取启动码链接：" + url);
						intent.setData(Uri.parse(url));
						// `startActivity` throws when no installed app can handle the VIEW intent,
						// so the error becomes a toast and does not crash the app.
						try {
							getActivity().startActivity(intent);
						} catch (Exception e) {
							toast("跳轉異常");
						}
					}
				});
			} else if("false".equalsIgnoreCase(switchState)) {
				mLayout.findViewById(R.id.activation_receive).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toast(tips);
					}
				});
			} else if("close".equalsIgnoreCase(switchState)) {
				mLayout.findViewById(R.id.activation_receive).setVisibility(View.GONE);
			}
		} else {
			mLayout.findViewById(R.id.activation_receive).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toast("網絡異常");
				}
			});
		}
		mActivationPresenter.attachView(this);
		mActivationCode = (EditText) mLayout.findViewById(R.id.activation_code);
		mLayout.findViewById(R.id.activation_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitActivationCode();
			}
		});
	}

	private void submitActivationCode() {
		// Trimming makes input that is only whitespace count as empty.
		activation(mActivationCode.getText().toString().trim());
	}

	private void activation(String code){
		// An empty code never reaches the presenter; a localized warning is shown instead.
		if(TextUtils.isEmpty(code)){
			toast(getString("e_twui4_activation_empty"));
			return;
		}
		mActivationPresenter.activation(code);
	}

	@Override
	public void activationSucceed() {
		// Records the activation before leaving, so the flag is saved even though the fragment is
		// then removed.
		ActivationHelper.alreadyActivation(getContext());
		getFragmentManager().popBackStack();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivationPresenter.detachView();
	}

	@Override
	public String getFlag() {
		return FLAG;
	}

	@Override
	protected void initListener() {

	}
}
