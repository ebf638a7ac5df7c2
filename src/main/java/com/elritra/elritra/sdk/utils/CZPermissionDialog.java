/*
 * Shows modal Android consent and notice dialogs built in code: a white LinearLayout holding a
 * TextView whose text is parsed as HTML, so its anchor tags become clickable links. Before
 * building the consent dialog, both consent methods read stored values through
 * CHSharedPreferencess and skip the dialog when the user has already agreed. A static flag limits
 * the consent prompt to at most one showing per process across both methods. Button handling is
 * left entirely to the caller's listeners, and no shown code writes the stored values. The third
 * method shows an unconditional notice with a single acknowledge button.
 */
package com.elritra.elritra.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elritra.elritra.sdk.ElritraZzSDK;

public class CZPermissionDialog {
    /**
     * Process-wide guard shared by doShow and doShowWeiDuan. Once either method sets it, later
     * calls to doShow return silently, while doShowWeiDuan goes straight to its prompted callback.
     * Nothing shown resets it.
     */
    public static boolean FLAG_DOSHOW_IS = false;

    /**
     * Preference key holding the agreement value. Only an exact match with SIX_AGREE counts as
     * agreed, and a missing entry reads as DEFAULT_IN.
     */
    public final static String KEY_Preferences = "UN18SHOW";
    /**
     * Read only by doShowWeiDuan. A stored value equal to NO_PROMPTED_AGREE suppresses that dialog
     * even when the agreement value does not match.
     */
    public static final String KEY_SHOWED_DIALOG = "xsgdshow";
    public static final String SIX_AGREE = "666";
    public static final String DEFAULT_IN = "0";
    public final static String NO_PROMPTED_AGREE = "520";

    //微端二弹
    public final static String RF_OP_WEIDUAN = "1212";
    public final static String KEY_RF_WEIDUAN = "ZJ_WD";

    /**
     * 服务协议
     */
    public final static String fuwuxieyi = "'http://www.gamestudio.example/protocol_as_user.html'";
    /**
     * 隐私协议
     */
    public final static String yinsixieyi = "'http://www.gamestudio.example/protocol_as_yinsi.html'";


    /**
     * Keeps nothing from the context. Every method is static, so instances carry no state.
     */
    public CZPermissionDialog(Context context) {
    }

    /**
     * Shows the consent dialog, or calls l_Agree_INIT on the SDK singleton when the stored value
     * already matches. If the flag is already set, nothing runs at all, not even a listener, so
     * callers get no response on that path.
     */
    public static void doShow(Activity activity, final String msg, DialogInterface.OnClickListener okClick, DialogInterface.OnClickListener noClick) {
        Log.i("test", "-----------------正常协议----------------------");
        if (!FLAG_DOSHOW_IS) {
            //第三个参数是没查到数据返回的默认值
            String agreeValue = CHSharedPreferencess.getSharedPreferences(activity, KEY_Preferences, DEFAULT_IN);
            // A fresh install has no entry, so the read returns DEFAULT_IN, which differs from
            // SIX_AGREE and leads into the dialog.
            if (!agreeValue.equals(SIX_AGREE)) {
                Log.i("test", "ELRITRA 询问提示隐私权限等");
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // 点击Dialog外无反应，不让Dialog消失
                builder.setCancelable(false);
                String html;
                // A null or empty msg falls back to the built-in prompt. A supplied message is
                // also parsed as HTML, so any markup in it takes effect.
                if (TextUtils.isEmpty(msg)) {
                    // Html.fromHtml treats the newline and carriage-return characters as ordinary
                    // whitespace, so the empty paragraph tag is what produces the visible break
                    // before the last sentence.
                    html = "      为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于：内容分享等服务，并且需要收集相应设备信息，操作日志等，\n" +
                            "\r" +
                            "您可以在“设置”中查看、变更、删除个人信息并管理你的授权。关于 《服务协议》 和 《隐私协议》\n" +
                            ",        请务必审核阅读，充分理解“服务协议”和“隐私政策”各条款，可以阅读 <a href=" + fuwuxieyi + " target=\"_top\">《服务协议》</a>和 <a href=" + yinsixieyi + " target=\"_top\">《隐私协议》</a> 了解详细信息。<p>* </p>如你同意，请点击右侧 \"同意\" 开始接受我们的服务。";
                } else {
                    html = msg;
                }
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackgroundColor(Color.WHITE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
                // The same params object, with 20-pixel margins on every side, is applied to both
                // the layout and the TextView.
                params.setMargins(20, 20, 20, 20);
                layout.setLayoutParams(params);

                TextView tv = new TextView(activity);
                // Clearing the auto-link mask stops bare text from being linkified, so only
                // anchors parsed from the HTML become links. LinkMovementMethod below is what
                // makes taps on them open.
                tv.setAutoLinkMask(0);
                tv.setLinksClickable(true);
                // 把链接解析为html格式
                CharSequence text = Html.fromHtml(html);
                tv.setSingleLine(false);
                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setLayoutParams(params);
                tv.setTextColor(Color.BLACK);

                layout.addView(tv);

                builder.setView(layout);
                // 同意按钮监听回调
                builder.setPositiveButton("同  意", okClick);
                builder.setTitle("用户协议和隐私政策");
                // 拒绝按钮监听回调
                builder.setNegativeButton("拒  绝", noClick);

                // The flag is set as soon as show returns, not on a button press. A refusal
                // therefore still blocks any further prompt in this process.
                builder.create().show();
                FLAG_DOSHOW_IS = true;
            } else {
                Log.i("test", "已经提示过隐私协议了");
                ElritraZzSDK.getInstance().l_Agree_INIT(activity);
            }

        }
    }

    public interface PromptedOnClickListener {
        void onClick();
    }

    /**
     * When no dialog is shown, isPromptedInterface runs instead, so it must be non-null on those
     * paths. That happens when the flag is set, when the user has agreed, or when
     * KEY_SHOWED_DIALOG holds NO_PROMPTED_AGREE. When the dialog is shown, only okClick or noClick
     * responds.
     */
    public static void doShowWeiDuan(Activity activity, final String msg, DialogInterface.OnClickListener okClick, DialogInterface.OnClickListener noClick, PromptedOnClickListener isPromptedInterface) {
        Log.i("test", "=============微端doShow============");
        if (!FLAG_DOSHOW_IS) {
            // The builder is created before the preference checks, so it exists even on paths that
            // show nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            //第三个参数是没查到数据返回的默认值
            String agreeValue = CHSharedPreferencess.getSharedPreferences(activity, KEY_Preferences, DEFAULT_IN);
            String showedDialogValue = CHSharedPreferencess.getSharedPreferences(activity, KEY_SHOWED_DIALOG, DEFAULT_IN);
            if (!agreeValue.equals(SIX_AGREE) && !showedDialogValue.equals(NO_PROMPTED_AGREE)) {
                Log.i("test", "微端：提示权限，不同意再询问");

                // Any exception while building or showing is logged and swallowed, and no callback
                // runs in that case.
                try {
                    // 点击Dialog外无反应，不让Dialog消失
                    builder.setCancelable(false);
                    String html;
                    if (TextUtils.isEmpty(msg)) {
                        html = "      为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于：内容分享等服务，并且需要收集相应设备信息，操作日志等，\n" +
                                "\r" +
                                "您可以在“设置”中查看、变更、删除个人信息并管理你的授权。关于 《服务协议》 和 《隐私协议》\n" +
                                ",        请务必审核阅读，充分理解“服务协议”和“隐私政策”各条款，可以阅读 <a href=" + fuwuxieyi + " target=\"_top\">《服务协议》</a>和 <a href=" + yinsixieyi + " target=\"_top\">《隐私协议》</a> 了解详细信息。<p>* </p>如你同意，请点击右侧 \"同意\" 开始接受我们的服务。";
                    } else {
                        html = msg;
                    }
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setBackgroundColor(Color.WHITE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT);
                    params.setMargins(20, 20, 20, 20);
                    layout.setLayoutParams(params);

                    TextView tv = new TextView(activity);
                    tv.setAutoLinkMask(0);
                    tv.setLinksClickable(true);
                    // 把链接解析为html格式
                    CharSequence text = Html.fromHtml(html);
                    tv.setSingleLine(false);
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setLayoutParams(params);
                    tv.setTextColor(Color.BLACK);

                    layout.addView(tv);

                    builder.setView(layout);
                    // 同意按钮监听回调
                    builder.setPositiveButton("同  意", okClick);
                    builder.setTitle("用户协议和隐私政策");
                    // 拒绝按钮监听回调
                    builder.setNegativeButton("拒  绝", noClick);
                    if (activity != null) builder.create().show();
                    // Set only once the dialog is shown, so after a failure a later call shows it.
                    FLAG_DOSHOW_IS = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("test", "Elritra yinsi err:" + e.getMessage());
                }
            } else {
                Log.i("test", "微端...展示隐私协议，不显示了");
                isPromptedInterface.onClick();
            }
        } else {
            Log.i("test", "微端...不展示，已经显示过了:" + FLAG_DOSHOW_IS);
            isPromptedInterface.onClick();
        }
    }

    /**
     * Shows a fixed notice with one acknowledge button whenever the context is non-null. It checks
     * neither FLAG_DOSHOW_IS nor stored values, so each call opens a new dialog. A null context
     * only logs, and okClick never runs.
     */
    public static void prohibitShowA(Context activity, DialogInterface.OnClickListener okClick) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // 点击Dialog外无反应，不让Dialog消失
            builder.setCancelable(false);
            // Plain text with no markup, so Html.fromHtml leaves the wording unchanged and the
            // link settings below have nothing to act on.
            String html = "根据《国家新闻出版署》规定，此游戏仅可在周五、周六、周日和法定节假日每日20时至21时向未成年人提供1小时服务，其他时间均不得以任何形式向 未成年人 提供网络游戏服务，请退出游戏重新登录";
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            params.setMargins(20, 20, 20, 20);
            layout.setLayoutParams(params);

            TextView tv = new TextView(activity);
            tv.setAutoLinkMask(0);
            tv.setLinksClickable(true);
            // 把链接解析为html格式
            CharSequence text = Html.fromHtml(html);
            tv.setSingleLine(false);
            tv.setText(text);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setLayoutParams(params);
            tv.setTextColor(Color.BLACK);

            layout.addView(tv);

            builder.setView(layout);
            // 确定按钮监听回调
            builder.setPositiveButton("我了解了", okClick);
            builder.setTitle("用户协议和隐私政策");

            // The builder's show creates and displays the dialog in one step. The non-cancelable
            // setting keeps it up until the button is pressed.
            builder.show();
        } else {
            Log.e("test", "未成年不允许玩游戏，actvity为空，禁止进入");
        }
    }
}
