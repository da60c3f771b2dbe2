/*
 * Shows a payment channel picker. onCreate turns the channel list in a PurchaseUnionBean into
 * ChannelItemBean rows in allPurchaseList. onResume copies the first three rows, or all of them
 * once expanded, into purchaseShowList, which the adapter draws. The view is built in code on a
 * 1080px design grid that getFp scales to the shorter screen side. Tapping a native channel
 * finishes the host activity and passes the channel's main title to the purchase callback. Tapping
 * any other channel builds a login-redirect URL from order, role, app and device values and opens
 * it in a WebViewFragment added to PurchaseUnionActivity; setPurchaseUnionBean must be called
 * before onCreate, or no rows are built.
 */
package com.dalvevo.tw.pay.union.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.third.AdjustProxy;
import com.dalvevo.tw.R;
import com.dalvevo.tw.pay.union.PurchaseUiHelper;
import com.dalvevo.tw.pay.union.PurchaseUnionActivity;
import com.dalvevo.tw.pay.union.adapter.PurchaseChannelAdapter;
import com.dalvevo.tw.pay.union.bean.ChannelItemBean;
import com.dalvevo.tw.pay.union.bean.PurchaseUnionBean;
import com.dalvevo.tw.pay.union.widget.ZoomImageView;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseUnionFragment extends Fragment {
    private Context mContext;
    private PurchaseUnionBean purchaseUnionBean;
    /**
     * Rows handed to the adapter. The field is never reassigned: it is cleared and refilled in
     * place, and each refill is followed by notifyDataSetChanged.
     */
    private ArrayList<ChannelItemBean> purchaseShowList = new ArrayList<>();
    private PurchaseChannelAdapter channelAdapter;
    /**
     * Set only by the show-more tap and never reset. After that, later onResume and initView calls
     * show every row in the taller list with no button.
     */
    private boolean isLoadMore = false;
    /**
     * Every channel built in onCreate, in the order the bean lists them.
     */
    private ArrayList<ChannelItemBean> allPurchaseList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the ConfigUtil, PackageUtil, DeviceUtil and AdjustProxy lookups made later in
        // the click handler.
        mContext = context;
    }

    public void setPurchaseUnionBean(PurchaseUnionBean purchaseUnionBean) {
        this.purchaseUnionBean = purchaseUnionBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bean there is nothing to list, so allPurchaseList stays empty and no adapter
        // is created.
        if (purchaseUnionBean == null) {
            LogUtil.d("purchaseUnionBean is null");
            return;
        }
        List<ChannelMenusResult.ChannelBean> channelBeans = purchaseUnionBean.getChannelBeanList();
        for (ChannelMenusResult.ChannelBean channelBean : channelBeans) {
            ChannelItemBean channelItemBean = new ChannelItemBean();
            channelItemBean.setName(channelBean.getMenuName());
            channelItemBean.setIcon(channelBean.getChannelIcon());
            channelItemBean.setContent(channelBean.getContent());
            channelItemBean.setCurrencyInChannel(channelBean.getCurLab());
            channelItemBean.setCorner(channelBean.getCornerIcon());
            channelItemBean.setTopChannel(channelBean.getMainTitle());
            channelItemBean.setSecondChannel(channelBean.getSubTitle());
            channelItemBean.setNative(channelBean.isNat());
            channelItemBean.setPointCard(channelBean.isPcd());
            channelItemBean.setPcdLab(channelBean.getPcdLab());
            allPurchaseList.add(channelItemBean);
        }
        // The adapter reports a position in purchaseShowList, so the row is looked up there rather
        // than in allPurchaseList; the two lists agree on the first three positions.
        channelAdapter = new PurchaseChannelAdapter(getActivity(), purchaseShowList, position -> {
            ChannelItemBean channelItemBean = purchaseShowList.get(position);
            if (channelItemBean.isNative()){
                // The callback is read before the activity is finished and invoked after. The
                // caller then continues with the native channel, named by its main title.
                PurchaseNextCallback purchaseNextCallback = purchaseUnionBean.getPurchaseNextCallback();
                finishActivity();
                if (purchaseNextCallback != null) {
                    purchaseNextCallback.onNext(channelItemBean.getTopChannel());
                }
                return;
            }
            UserRoleBean userRoleBean = purchaseUnionBean.getUserRoleBean();
            // Query values for the web login redirect, turned into the query string by
            // StringUtil.map2String and appended after login-redirect.html?.
            Map<String, Object> params = new HashMap<>();
            params.put("productId", purchaseUnionBean.getProductId());
            params.put("remark", purchaseUnionBean.getRemark());
            params.put("zfTitle", channelItemBean.getTopChannel());
            params.put("subTitle", channelItemBean.getSecondChannel());
            params.put("curInChannel", channelItemBean.getCurrencyInChannel());

            params.put("amInCP", purchaseUnionBean.getPayMoney());
            params.put("curInCP", purchaseUnionBean.getPayCurrency());
            params.put("deviceSource", "android");
            params.put("source", "SDK");
            // The point-card flag is sent as the string 1 or 0, not as a boolean.
            params.put("isPcd", channelItemBean.isPointCard() ? "1" : "0");
            params.put("pcdLab", channelItemBean.getPcdLab());
            params.put("advertiser", ConfigUtil.getAdvertiser(mContext));
            // userId, sign and timestamp carry the user's login session from the role bean.
            params.put("userId", userRoleBean.getUserId());
            params.put("sign", userRoleBean.getLoginSign());
            params.put("timestamp", userRoleBean.getLoginTime());
            params.put("roleId", userRoleBean.getRoleId());
            params.put("roleName", userRoleBean.getRoleName());
            params.put("roleLevel", userRoleBean.getRoleLevel());
            params.put("serverCode", userRoleBean.getServerCode());
            params.put("gameCode", ConfigUtil.getGameCode(mContext));
            params.put("language", ConfigUtil.getSdkLanguage(mContext));
            params.put("packageVersion", PackageUtil.getVersionCode(mContext));
            params.put("packageName", PackageUtil.getPackageName(mContext));
            params.put("gameName", PackageUtil.getLabel(mContext));
            params.put("eid", DeviceUtil.getUUID(mContext));
            params.put("advertisingId", DeviceUtil.getADID());
            params.put("adjAdId", AdjustProxy.getAdjustId(mContext));
            params.put("deviceType", DeviceUtil.getDeviceType());
            params.put("systemVersion", DeviceUtil.getOsVersion());
            // A relative path that carries its own source=SDK query, sent as one value inside the
            // outer query.
            params.put("redirectUrl", "/recharge/gameRecharge/chooseGoods?source=SDK");
            // The base domain is looked up by key through DomainHelper, and the fixed page name is
            // appended to it.
            String url = DomainHelper.getDomain(mContext, "efunPlatformWebPreferredUrl") + "login-redirect.html?"
                    + StringUtil.map2String(params);
            // the query carries the login sign, so only the part before it is logged
            LogUtil.d("item url: " + url.substring(0, url.indexOf('?')));
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // needCloseButton set to true makes WebViewFragment show its close button.
            bundle.putBoolean("needCloseButton", true);
            webViewFragment.setArguments(bundle);
            FragmentActivity activity = getActivity();
            // getActivity is null if the fragment has been detached by the time of the tap. The
            // cast requires the host to be PurchaseUnionActivity.
            if (activity != null) {
                ((PurchaseUnionActivity) activity).addFragment(webViewFragment, "WebViewFragment");
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is built in code rather than inflated, so inflater and container are not
        // used.
        return initView(mContext);
    }

    /**
     * Builds a square panel centred in a FrameLayout: logo at top left, close button at top right,
     * title centred below the logo, list below the title. Collapsed, the list is 605 design px
     * tall with a show-more button under it, taking 15 + 605 + 14 + 103 = 737 below the title.
     * Expanded, it is 692 tall with no button, taking 15 + 692 = 707.
     */
    private View initView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundResource(R.drawable.e_tw_purchase_bg);
        ImageView logo = new ImageView(context);
        // Ids are generated only for views that others are placed BELOW; the close button and
        // show-more button need none.
        logo.setId(View.generateViewId());
        logo.setImageResource(R.drawable.e_tw_purchase_logo);
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(getFp(400), getFp(119));
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoLayoutParams.topMargin = getFp(22);
        logoLayoutParams.leftMargin = getFp(22);
        relativeLayout.addView(logo, logoLayoutParams);

        ZoomImageView close = new ZoomImageView(context);
        close.setImageResource(R.drawable.e_tw_purchase_close_btn);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(getFp(301), getFp(103));
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLayoutParams.topMargin = getFp(29);
        closeLayoutParams.rightMargin = getFp(36);
        relativeLayout.addView(close, closeLayoutParams);

        ImageView title = new ImageView(context);
        title.setId(View.generateViewId());
        title.setImageResource(R.drawable.e_tw_purchase_title);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(getFp(540), getFp(72));
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayoutParams.addRule(RelativeLayout.BELOW, logo.getId());
        titleLayoutParams.topMargin = getFp(10);
        relativeLayout.addView(title, titleLayoutParams);

        // The themed context gives the list its scrollbar style.
        RecyclerView listView = new RecyclerView(new ContextThemeWrapper(context, R.style.e_tw_purchase_scrollbar_style));

        listView.setId(View.generateViewId());
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(channelAdapter);
        // If the view is rebuilt after expanding, it keeps the expanded layout instead of showing
        // the button again.
        if (isLoadMore) {
            RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(getFp(882), getFp(692));
            listViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            listViewLayoutParams.addRule(RelativeLayout.BELOW, title.getId());
            listViewLayoutParams.topMargin = getFp(15);
            relativeLayout.addView(listView, listViewLayoutParams);
        } else {
            RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(getFp(882), getFp(605));
            listViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            listViewLayoutParams.addRule(RelativeLayout.BELOW, title.getId());
            listViewLayoutParams.topMargin = getFp(15);
            relativeLayout.addView(listView, listViewLayoutParams);

            ZoomImageView showMore = new ZoomImageView(context);
            showMore.setImageResource(R.drawable.e_tw_purchase_load_more_btn);
            RelativeLayout.LayoutParams showMoreLayoutParams = new RelativeLayout.LayoutParams(getFp(506), getFp(103));
            showMoreLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            showMoreLayoutParams.addRule(RelativeLayout.BELOW, listView.getId());
            showMoreLayoutParams.topMargin = getFp(14);
            relativeLayout.addView(showMore, showMoreLayoutParams);
            showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set first so a later onResume or view rebuild keeps the full
                    // list. The height grows from 605 to 692 to take the space the button used.
                    isLoadMore = true;
                    showMore.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                    layoutParams.height = getFp(692);
                    layoutParams.width = getFp(882);
                    loadMore();
                }
            });
        }
        // The panel is square at 988 of the 1080 design width; with a 720 px shorter side the
        // scale is 0.6667, so the panel is 658 px.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(getFp(988), getFp(988));
        lps.gravity = Gravity.CENTER;
        frame.addView(relativeLayout, lps);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the activity and reports onFinish, while a native pick reports
                // onNext instead.
                finishActivity();
                if (purchaseUnionBean != null) {
                    PurchaseNextCallback purchaseNextCallback = purchaseUnionBean.getPurchaseNextCallback();
                    if (purchaseNextCallback != null) {
                        purchaseNextCallback.onFinish();
                    }
                }
            }
        });
        return frame;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shown rows are rebuilt on every resume, so the list matches the expanded state each
        // time the fragment comes back.
        if (isLoadMore) {
            loadMore();
        } else {
            purchaseShowList.clear();
            // At most three rows while collapsed. With two channels the size is 2 and both are
            // shown; with zero the list is empty.
            int size = Math.min(allPurchaseList.size(), 3);
            for (int i = 0; i < size; i++) {
                purchaseShowList.add(allPurchaseList.get(i));
            }
            channelAdapter.notifyDataSetChanged();
        }
    }

    private void loadMore() {
        // Clearing first means repeated calls from onResume do not add the rows twice.
        purchaseShowList.clear();
        purchaseShowList.addAll(allPurchaseList);
        channelAdapter.notifyDataSetChanged();
    }

    // scales a size from the 1080px design to the shorter screen side
    private int getFp(int pxInOld) {
        double widthScale = Math.min(PurchaseUiHelper.getInstance(getActivity()).getPxWidth(), PurchaseUiHelper.getInstance(getActivity()).getPxHeight()) / 1080.0;
        // The cast truncates. When 1920 and 1080 are reported the scale is 1.0 and 400 stays 400;
        // with 1280 and 720 the scale is 0.6667 and 400 becomes 266.
        return (int) (pxInOld * widthScale);
    }

    private void finishActivity() {
        FragmentActivity activity = getActivity();
        // The null check covers clicks that arrive after the fragment is detached.
        if (activity != null) {
            activity.finish();
        }
    }
}
