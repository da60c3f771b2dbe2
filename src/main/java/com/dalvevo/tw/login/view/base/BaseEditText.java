/*
 * Builds an input field from a RelativeLayout that holds a clear-button ImageView pinned to the
 * right and an EditText filling the space to its left. The constructor's sign picks one of several
 * background drawables. Sizes come from TwUiHelper: the clear icon from the screen width and the
 * BUTTON_CLEAR ratios, and the margins and text size from the helper's text size. A TextWatcher on
 * the EditText shows the clear button only while there is text, and clicking the button empties
 * the field, which hides the button again. Callers reach the inner views through getEditText and
 * getIvClear.
 */
package com.dalvevo.tw.login.view.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevo.tw.login.helper.Constants;
import com.dalvevo.tw.login.helper.TwUiHelper;
import com.dalvevo.util.ResourceUtil;

/**
 * Base class: EditText
 *
 * <p>为EditText
 * <p>通过RelativeLayout进行布局，添加ImageView和EditText
 * <p>所需资源ID：e_twui4_inputview_phone_long_bg，e_twui4_clear_btn，e_twui4_edittext_text_color，e_twui4_hint_text_color
 *
 */
public class BaseEditText extends RelativeLayout {
    private float mTextSize;
    private int index;
    /**
     * Only read in initView, where it chooses the background drawable.
     */
    private int sign;
    private ImageView ivClear;
    private EditText editText;

    public BaseEditText(Context context, int sign) {
        super(context);
        this.sign = sign;
        initView(context);
    }

    private void initView(Context context){
        //获取屏幕宽度
        TwUiHelper twUiHelper = TwUiHelper.getInstance(context);
        int shortEdge = twUiHelper.getPxWidth();
        twUiHelper.getPxHeight();
        //获取文字大小
        mTextSize = twUiHelper.getTextSize();
        //横竖屏
        index = twUiHelper.isPortrait() ? 1 : 0;
        //添加背景
        switch (sign){
            case Constants.WidgetSign.PHONE_LOGIN_LONG:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_inputview_phone_long_bg"));
                break;
            case Constants.WidgetSign.PHONE_LOGIN_SHORT:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_inputview_phone_short_bg"));
                break;
            case Constants.WidgetSign.EFUN_LOGIN_LONG:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_inputview_efun_long_bg"));
                break;
            case Constants.WidgetSign.EFUN_LOGIN_SHORT:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_inputview_efun_short_bg"));
                break;
            case Constants.WidgetSign.HELP_CENTER_LONG:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_inputview_help_long_bg"));
                break;
            case Constants.WidgetSign.HELP_CENTER_SHORT:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_inputview_help_short_bg"));
                break;
            // The default case matches the PHONE_LOGIN_SHORT case.
            default:
                setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_inputview_phone_short_bg"));
        }

        //布局添加ImageView
        int iWidth = (int) (shortEdge * Constants.BUTTON_CLEAR[index]);
        // index is 0 in landscape and 1 in portrait. BUTTON_CLEAR[index] scales the screen width,
        // and the entry at index + 2 is the height-to-width ratio for that orientation.
        int iHeight = (int) (iWidth * Constants.BUTTON_CLEAR[index + 2]);
        ivClear = new ImageView(context);
        // A generated id is needed because the EditText is positioned with LEFT_OF this view's id.
        ivClear.setId(View.generateViewId());
        ivClear.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_twui4_clear_btn"));
        LayoutParams ivParam = new LayoutParams(iWidth, iHeight);
        ivParam.addRule(ALIGN_PARENT_RIGHT);
        ivParam.addRule(CENTER_VERTICAL);
        // Margins scale with the helper's text size; for example, a size of 40 px gives a 32 px
        // right margin and a 12 px left margin.
        ivParam.rightMargin = (int) (mTextSize * 0.8);
        ivParam.leftMargin = (int) (mTextSize * 0.3);
        addView(ivClear, ivParam);
        // Hidden at first because the field starts empty; the TextWatcher below toggles it.
        ivClear.setVisibility(GONE);

        //设置清除按钮功能
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the editText field at click time, so the field is already set even though
                // this listener is registered before the EditText is created. Setting empty text
                // fires afterTextChanged, which hides this button.
                editText.setText("");
            }
        });

        //布局添加EditText
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Left padding follows the text size (24 px for a 40 px size), while right padding is a
        // fixed 15 px. Text is drawn at 90% of the helper size, which is 36 px in that case.
        editText.setPadding((int) (mTextSize * 0.6), 0, 15, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        editText.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "e_twui4_edittext_text_color")));
        editText.setHintTextColor(getResources().getColor(ResourceUtil.getColorIdByName(context, "e_twui4_hint_text_color")));

        LayoutParams editParam = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        editParam.addRule(LEFT_OF, ivClear.getId());
        editParam.addRule(CENTER_VERTICAL);
        addView(editText, editParam);

        //设置文本监听，有内容时显示清除按钮
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every change, including programmatic setText, so the clear button
                // follows any non-empty content.
                if (editable.length() > 0){
                    ivClear.setVisibility(VISIBLE);
                }else{
                    ivClear.setVisibility(GONE);
                }
            }
        });
    }

    public ImageView getIvClear() {
        return ivClear;
    }

    public EditText getEditText() {
        return editText;
    }
}
