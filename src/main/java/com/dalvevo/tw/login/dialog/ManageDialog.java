/*
 * Shows an account-management panel for the current auto-login user: it fills the avatar and name
 * from stored login data, then builds action buttons and places them in up to three rows. Two
 * presenters answer asynchronously: UserExpandPresenter may deliver a newer icon to setUserIcon,
 * and CheckBindPresenter decides through setBindMessage whether a bind button is offered, so the
 * buttons appear either at once or only after that reply. Every exit goes through cancel(boolean),
 * which detaches both presenters; ManageListener hears onFinish or onLogout, and child dialogs
 * opened here send onFinish when they are cancelled.
 */
package com.dalvevo.tw.login.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.ManageListener;
import com.dalvevo.common.login.contract.UserExpandContract;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.common.login.presenter.UserExpandPresenter;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Management;
import com.dalvevo.common.widget.RoundImageView;
import com.dalvevo.tw.R;
import com.dalvevo.tw.login.helper.AccountHelper;
import com.dalvevo.tw.login.helper.DataHelper;
import com.dalvevo.tw.login.helper.LogUtils;
import com.dalvevo.tw.login.helper.ResUtil;
import com.dalvevo.tw.login.helper.TrackUtil;
import com.dalvevo.tw.login.widget.ManageButton;

import java.util.ArrayList;
import java.util.List;

public class ManageDialog extends BaseDialog  implements UserExpandContract.View, CheckBindContract.View {

    /**
     * When null, no logout button is built and closing notifies nobody.
     */
    private ManageListener mListener;
    private UserExpandPresenter mUserExpandPresenter = new UserExpandPresenter();
    private CheckBindPresenter mCheckBindPresenter = new CheckBindPresenter();
    /**
     * Set only when a stored auto-login icon exists; setUserIcon ignores replies while it is null.
     */
    private RoundImageView mUserIcon;

    public ManageDialog(Context context,ManageListener listener) {
        super(context);
        mListener = listener;

        init();
    }

    private void init() {

        // Logs a tracking event, with no extra parameters, each time the dialog is constructed.
        TrackUtil.logEvent(getContext(), "s33100",null);

        // Attached before any request below, so replies can reach this dialog.
        mUserExpandPresenter.attachView(this);
        mCheckBindPresenter.attachView(this);

        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        // A transparent window background lets the layout's own shape show; the title feature must
        // be requested before setContentView, or Android throws.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

        // Inflating with a null parent ignores the root's XML layout params, so the size comes
        // from these dimension resources passed to setContentView.
        int height = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_height);
        int width = (int) getContext().getResources().getDimension(R.dimen.e_twui4_fragment_width);
        ViewGroup.LayoutParams viewlp = new ViewGroup.LayoutParams(width, height);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.e_twui4_dialog_manage, null);
        setContentView(root, viewlp);

        TextView mTitle = (TextView) root.findViewById(R.id.title);
        mTitle.setText(ResUtil.getString(getContext(),"e_twui4_account_manage"));

        String autoLoginIcon = DataHelper.getAutoLoginIcon( getContext() );
        if (!TextUtils.isEmpty(autoLoginIcon)) {
            mUserIcon = (RoundImageView)root.findViewById(R.id.manage_user_icon);
            Glide.with(getContext()).load(autoLoginIcon).placeholder(R.drawable.e_twui4_default_user_icon).into(mUserIcon);
        }

        String userId = DataHelper.getLoginUserId( getContext() );
        String accessToken = DataHelper.getAccessToken( getContext() );
        // A newer icon is requested only for type "efun" with both user id and access token
        // stored; the reply arrives in setUserIcon.
        if ("efun".equals(DataHelper.getAutoLoginType( getContext() ))
                && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken)) {
            mUserExpandPresenter.getUserIcon(userId,accessToken);
        }

        // Any other login type, including null, leaves the layout's default name text.
        String autoLoginType = DataHelper.getAutoLoginType(getContext());
        TextView mUserName = (TextView) root.findViewById(R.id.manage_user_name);
        if ("efun".equals( autoLoginType )) {
            mUserName.setText( AccountHelper.getLastAccount( getContext() ) );
        } else if ("fb".equals( autoLoginType )) {
            mUserName.setText( DataHelper.getFacebookAccountName(getContext()) );
        } else if ("google".equals( autoLoginType )) {
            mUserName.setText( DataHelper.getGoogleAccountName(getContext()) );
        } else if ("baha".equals( autoLoginType )) {
            mUserName.setText( ResUtil.getString(getContext(),"e_twui4_auto_baha") );
        } else if ("mac".equals( autoLoginType )) {
            mUserName.setText( ResUtil.getString(getContext(),"e_twui4_auto_mac") );
        }

        View mBackView = root.findViewById(R.id.manage_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // justPop true, so the listener's onFinish fires.
                cancel(true);
            }
        });

        // With a third-plate id the buttons wait for the bind check reply in setBindMessage;
        // without one they are built immediately.
        final String thirdPlateId = DataHelper.getAutoLoginThirdplateid(getContext());
        if (!TextUtils.isEmpty(thirdPlateId)) {
            mCheckBindPresenter.getBindMessage( thirdPlateId,autoLoginType,userId,accessToken );
        } else {
            layoutButton( false );
        }
    }

    @Override
    public void setUserIcon(String userIcon) {
        // An empty reply or a missing icon view leaves the avatar as it is; otherwise the URL is
        // cached under the current user id (skipped when none is stored) and loaded.
        if (!TextUtils.isEmpty(userIcon) && mUserIcon!=null) {
            String userId = DataHelper.getLoginUserId( getContext() );
            if (!TextUtils.isEmpty(userId)) {
                DataHelper.savaIconUrlbyId( getContext() ,userId,userIcon );
            }
            Glide.with(getContext()).load(userIcon).placeholder(R.drawable.e_twui4_default_user_icon).into(mUserIcon);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled; false is returned after the dialog is already
        // cancelled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            cancel(true);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * true means plain closing, so onFinish is sent here; false is passed when a child dialog
     * takes over or logout has already notified. The presenters attached in init are detached
     * before the dialog is cancelled.
     */
    private void cancel(boolean justPop) {
        if (justPop && mListener!=null){
            mListener.onFinish();
        }

        mUserExpandPresenter.detachView();
        mCheckBindPresenter.detachView();
        cancel();
    }

    /**
     * Opens the URL with ACTION_VIEW; any exception from launching, such as no app able to handle
     * it, is printed and swallowed.
     */
    private void sentIntent(String url) {
        try {
            LogUtils.i("url : "+url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds buttons in fixed order: bind or change (or neither), then official, Facebook and baha
     * links with non-empty configured URLs, then logout if a listener exists, so at most five. It
     * runs after setContentView, because it finds the row containers by id.
     */
    private void layoutButton(boolean showBind) {

        final String efunAccount;

        final List<ManageButton> mButtons = new ArrayList<>();
        final String loginType = DataHelper.getAutoLoginType(getContext());
        final String thirdPlateId = DataHelper.getAutoLoginThirdplateid(getContext());

        LogUtils.i("loginType "+loginType );
        LogUtils.i("thirdPlateId "+thirdPlateId );

        // No third-plate id: the change button, keyed on the last stored account, is the only
        // candidate. With an id, efunAccount stays empty, so only bind is possible.
        if (TextUtils.isEmpty(thirdPlateId)) {
            efunAccount = AccountHelper.getLastAccount(getContext());
            showBind = false;
        } else {
            efunAccount = "";
        }

        if (showBind) {
            ManageButton bindBtn = new ManageButton(getContext(),ManageButton.TYPE_BIND);
            bindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bind dialog is shown before this one closes with justPop false; onFinish
                    // then comes only when the bind dialog is cancelled.
                    ThirdBindDialog bindDialog = new ThirdBindDialog(context(),loginType,thirdPlateId);
                    bindDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if(mListener != null){
                                mListener.onFinish();
                            }

                        }
                    });
                    bindDialog.show();
                    cancel(false);
                }
            });
            mButtons.add( bindBtn );
        } else if (!TextUtils.isEmpty( efunAccount )) {
            ManageButton changeBtn = new ManageButton(getContext(),ManageButton.TYPE_CHANGE);
            changeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeDialog changeDialog = new ChangeDialog(context(),efunAccount);
                    changeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if(mListener != null){
                                mListener.onFinish();
                            }

                        }
                    });
                    changeDialog.show();
                    cancel(false);
                }
            });
            mButtons.add(changeBtn);
        }

        Management config = AppInfo.getConfig(getContext(), "management",Management.class);
        if (config != null) {
            if (config.getOfficialWebsite()!=null) {
                final String url = config.getOfficialWebsite().getUrl();
                if (!TextUtils.isEmpty( url )) {
                    ManageButton officialBtn = new ManageButton(getContext(),ManageButton.TYPE_OFFICIAL_WEBSITE);
                    officialBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sentIntent(url);
                        }
                    });
                    mButtons.add(officialBtn);
                }
            }

            if (config.getFbWebsite()!=null) {
                final String url = config.getFbWebsite().getUrl();
                if (!TextUtils.isEmpty( url )) {
                    ManageButton fbBtn = new ManageButton(getContext(),ManageButton.TYPE_FACEBOOK);
                    fbBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sentIntent(url);
                        }
                    });
                    mButtons.add(fbBtn);
                }
            }

            if (config.getBahaWebsite()!=null) {
                final String url = config.getBahaWebsite().getUrl();
                if (!TextUtils.isEmpty( url )) {
                    ManageButton baBtn = new ManageButton(getContext(),ManageButton.TYPE_BAHA);
                    baBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sentIntent(url);
                        }
                    });
                    mButtons.add(baBtn);
                }
            }
        }

        if (mListener!=null) {
            ManageButton logoutBtn = new ManageButton(getContext(),ManageButton.TYPE_LOGOUT);
            logoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Auto-login data is cleared before onLogout; cancel(false) then skips
                    // onFinish.
                    DataHelper.clearAutoLoginInfo(getContext());
                    mListener.onLogout();
                    cancel(false);
                }
            });
            mButtons.add(logoutBtn);
        }

        //layout button
        int item1_width = (int) getContext().getResources().getDimension(R.dimen.e_twui4_manage_item_width_in);
        LinearLayout line1 = (LinearLayout) findViewById(R.id.manage_btn_layout_1);
        LinearLayout line2 = (LinearLayout) findViewById(R.id.manage_btn_layout_2);
        LinearLayout line3 = (LinearLayout) findViewById(R.id.manage_btn_layout_3);

        // Four or five buttons go two per row with equal weight, and a fifth sits alone in row
        // three. Example: bind, official, Facebook, baha and logout give rows [bind, official],
        // [Facebook, baha], [logout].
        if (mButtons.size()>=4) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight=1;
            lp.setMargins(20,0,20,0);
            line1.addView(mButtons.get(0),lp);
            line1.addView(mButtons.get(1),lp);
            line2.addView(mButtons.get(2),lp);
            line2.addView(mButtons.get(3),lp);
            if (mButtons.size()>=5) {
                line3.addView(mButtons.get(4),lp);
            }
        } else {
            // Fewer than four: each button gets its own row in list order, centred at the fixed
            // item width, while a third one fills row three. Zero buttons adds nothing.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item1_width,ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(20,0,20,0);
            if (mButtons.size()>=3) {
                line3.addView(mButtons.get(2),new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (mButtons.size()>=2) {
                line2.setGravity(Gravity.CENTER);
                line2.addView(mButtons.get(1),lp);
            }
            if (mButtons.size()>=1) {
                line1.setGravity(Gravity.CENTER);
                line1.addView(mButtons.get(0),lp);
            }
        }
    }


    @Override
    public void setBindMessage(CheckBindResponse.CheckBindBean bindBean) {
        // An unbound account gets the bind button. A bound one gets neither bind nor change, since
        // a third-plate id leaves efunAccount empty.
        layoutButton( !bindBean.isBind() );
    }
}
