/*
 * Shows the side menu: links to the privacy, help and terms web pages, the about screen, and a QR
 * scanner entry. The scanner path runs through openScanner, which asks for camera permission with
 * request code 1 and, once the grant arrives in onRequestPermissionsResult, launches
 * CaptureActivity with request code 2. onActivityResult then forwards the scanned text to
 * BounceQRActivity. Leaving the menu, by back or by the close button, goes through onBackPressed,
 * which may load and show an interstitial before finishing. When the VPN is not connected, the QR
 * entry first shows a bottom dialog with a node suggested for the device's country code.
 */
package vpn.store.bounce.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.zxing.CaptureActivity;
import com.profile.result.R;

import java.util.Locale;

import ads.MenuAdCallback;
import ads.MenuAdDataCallback;
import ads.MenuNodeDialogClick;
import ads.SimpleDialogDismissListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import util.AdPlacementMapper;
import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.base.BaseActivity;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;
import vpn.store.bounce.okhttp.data.BounceNodeBean;

public class BounceMenuActivity extends BaseActivity implements View.OnClickListener {

    public ImageView map_left_close;
    public ImageView menu_pri;
    public ImageView menu_about;
    public ImageView menu_help;
    public ImageView menu_terms;
    public RelativeLayout menu_qr_ll;
    //插屏广告
    public BounceHwAdsPosterBean interPoster;

    @Override
    public final int initLayout() {
        return R.layout.menu_activity;
    }

    /**
     * Without camera permission it only makes the request; the scanner opens on a later call, made
     * from onRequestPermissionsResult after a grant. Any exception from either path is swallowed,
     * so a failure leaves the user on the menu with no message.
     */
    public final void openScanner(){
        try {
            //动态权限检测分配
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                //跳转二维码扫描页面
                // 创建动画选项
                ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.pop_in_anim, R.anim.pop_out_anim);
                Intent intent = new Intent(this, CaptureActivity.class);
                // Request code 2 is the one onActivityResult matches; the pop animations play on
                // entry.
                ActivityCompat.startActivityForResult(this, intent, 2, options.toBundle());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or missing data ends here with nothing opened.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 2:
                    // The scanner returns its text under SCAN_RESULT; it is passed on unchanged,
                    // possibly null, under qr_scanning_test_key.
                    String result = data.getStringExtra("SCAN_RESULT");
                    //这里处理扫描结果（字符结果）
                    Intent intent = new Intent(this, BounceQRActivity.class);
                    //存入
                    intent.putExtra("qr_scanning_test_key", result);
                    // The QR screen is started first; the ad steps below do not decide whether it
                    // opens.
                    startActivity(intent);
                    // Unlike onBackPressed, this takes the connected interstitial whatever the
                    // connection state; it is shown only while connected.
                    this.interPoster = BounceAppState.connectedInterstitialPoster;
                    // The connection state is read once here and used for the show decision below.
                    final boolean successAd = BounceAppState.vpnConnected;
                    //没有缓存的插屏广告时加载
                    if(null == interPoster){
                        // Picks the first posterList entry for slot 3; if there is none, the
                        // loader receives null.
                        BouncePosterBean bouncePosterBean = null;
                        for (BouncePosterBean bean : BounceAppState.posterList) {
                            if (bean.getAdslie() == 3) {
                                bouncePosterBean = bean;
                                break;
                            }
                        }
                        // Always asks for slot 3, whatever vpnConnected is.
                        PosterAdLoader.getInstance(this).loadPosterAd(bouncePosterBean, new MenuAdCallback(this));
                    }
                    // Only a connected session sees the interstitial here, with placement 32.
                    if (successAd) {
                        showInterstitial(interPoster, 32);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Reloads only when nothing is cached: slot 3 when vpnConnected is true, slot 1 when it
        // is false.
        this.interPoster = getBounceHwAdsInterPosterBean();
        if (null == interPoster) {
            boolean successAd = BounceAppState.vpnConnected;
            int adslie = successAd ? 3 : 1;
            BouncePosterBean bouncePosterBean = null;
            for (BouncePosterBean bean : BounceAppState.posterList) {
                if (bean.getAdslie() == adslie) {
                    bouncePosterBean = bean;
                    break;
                }
            }
            PosterAdLoader.getInstance(this).loadPosterAd(bouncePosterBean, new MenuAdDataCallback(this));
        }
        // 未显示过插屏广告时显示插屏广告
        if (!BounceAppState.vpnConnecting) {
            // While a connection is in progress the interstitial is skipped, but the menu still
            // closes through super.onBackPressed.
            this.showInterstitial(interPoster, 2);
        }
        // Always reached, so back finishes the menu whether or not an ad was shown.
        super.onBackPressed();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the camera request from openScanner; a denial or an empty result
        // does nothing.
        if (requestCode == 1) {    //判断返回码
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            }
        }
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        map_left_close = findViewById(R.id.map_left_close);
        menu_pri = findViewById(R.id.menu_pri);
        menu_about = findViewById(R.id.menu_about);
        menu_help = findViewById(R.id.menu_help);
        menu_terms = findViewById(R.id.menu_terms);
        TextView menu_qr = findViewById(R.id.menu_qr);
        menu_qr_ll = findViewById(R.id.menu_qr_ll);

        map_left_close.setOnClickListener(this);
        menu_pri.setOnClickListener(this);
        menu_about.setOnClickListener(this);
        menu_help.setOnClickListener(this);
        menu_terms.setOnClickListener(this);
        menu_qr_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //关闭
            case R.id.map_left_close:
                // The close button goes through onBackPressed, so closing by button and by back
                // share the interstitial logic.
                this.onBackPressed();
                break;
            //隐私协议
            case R.id.menu_pri:
                // Each web entry passes a page address and a localized title to BounceWebActivity
                // under web_url_key and web_title_key.
                Intent connVpnTypePri = new Intent(this, BounceWebActivity.class);
                connVpnTypePri.putExtra("web_url_key", "https://docs.example/Privacy%20Policy.html");
                connVpnTypePri.putExtra("web_title_key", getString(R.string.menu_privacy));
                startActivity(connVpnTypePri);
                break;
            //关于
            case R.id.menu_about:
                Intent connVpnTypeAbout = new Intent(this, BounceAboutActivity.class);
                startActivity(connVpnTypeAbout);
                break;
            //帮助
            case R.id.menu_help:
                Intent connVpnTypeHelp = new Intent(this, BounceWebActivity.class);
                connVpnTypeHelp.putExtra("web_url_key", "https://docs.example/faq.html");
                connVpnTypeHelp.putExtra("web_title_key", getString(R.string.menu_help));
                startActivity(connVpnTypeHelp);
                break;
            //用户协议
            case R.id.menu_terms:
                Intent connVpnTypeTerms = new Intent(this, BounceWebActivity.class);
                connVpnTypeTerms.putExtra("web_url_key", "https://docs.example/Terms%20of%20Use.html");
                connVpnTypeTerms.putExtra("web_title_key", getString(R.string.menu_terms));
                startActivity(connVpnTypeTerms);
                break;
            case R.id.menu_qr_ll:
                // When vpnConnected is true, the scanner opens directly; otherwise a bottom
                // dialog suggests a node for the current country first.
                if (BounceAppState.vpnConnected) {
                    // openScanner handles the permission check itself.
                    openScanner();
                } else {
                    //点击后展示弹窗
                    final Dialog dialog = new Dialog(this, R.style.DialogTheme);
                    // The content view is inflated separately so that the node views can be filled
                    // from it below.
                    View inflate = View.inflate(this, R.layout.dialog_bottom, null);
                    dialog.setContentView(inflate);
                    // Neither the back key nor a tap outside dismisses the dialog.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // 获取Window对象，以便设置布局参数
                    Window window = dialog.getWindow();
                    // getWindow can return null for a dialog, hence the check before placing it at
                    // the bottom at full width.
                    if (window != null) {
                        // 设置Window的布局参数
                        window.setGravity(Gravity.BOTTOM); // 底部显示
                        window.setWindowAnimations(R.style.dialog_animStyle); // 添加动画
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 设置宽度为填充父容器，高度为自适应内容
                    }
                    dialog.show();

                    //根据国家码查找节点
                    BounceNodeBean vpnNodeBean = AdPlacementMapper.
                            findNodeByCode(BounceAppState.countryCode.toLowerCase(Locale.ROOT));
                    // The country code is lowercased with Locale.ROOT, so device locales such as
                    // Turkish do not change its casing. When no node matches, the views keep the
                    // layout's own contents and the connect handler below receives a null node.
                    if (null != vpnNodeBean) {
                        ImageView imageView = inflate.findViewById(R.id.services_code_guoqi);
                        TextView textView = inflate.findViewById(R.id.services_code_name);
                        TextView speedTv = inflate.findViewById(R.id.services_speed_text);
                        //对象赋值动作
                        imageView.setImageResource(AdPlacementMapper.
                                flagResource(this, vpnNodeBean.getDesignationEn()));
                        // Shows the English entry of the node's name map.
                        textView.setText(vpnNodeBean.getPointNames().get("en"));
                        speedTv.setText(vpnNodeBean.getPingData());
                    }

                    //取消
                    View dialog_cancel = dialog.findViewById(R.id.qr_btn_cancel);
                    // The buttons are looked up on the dialog after setContentView, which is why
                    // findViewById finds them in the inflated layout.
                    dialog_cancel.setOnClickListener(new SimpleDialogDismissListener(dialog));
                    //连接
                    View dialog_connect = dialog.findViewById(R.id.qr_btn_connect);
                    // MenuNodeDialogClick gets the activity, the dialog and the suggested node,
                    // which may be null.
                    dialog_connect.setOnClickListener(new MenuNodeDialogClick(this, dialog, vpnNodeBean));

                }
                break;
            default:
                break;
        }
    }
}
