/*
 * Pre-connect screen whose begin action asks Android for VPN permission, then opens
 * BounceVpnConnActivity. It shows an interstitial and closes itself. The protocol toggle is
 * visible only when bounceCount is exactly 1. initData preloads the first adslie 1 interstitial
 * with ProtocolAdCallback when getBounceHwAdsInterPosterBean has nothing. Permission results,
 * whether from the system dialog or the already-granted shortcut, go through onActivityResult, and
 * on success into proceedToConnect. The back key is ignored, so leaving the screen is done only
 * through the close icon or proceedToConnect.
 */
package vpn.store.bounce.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.profile.result.R;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import ads.ProtocolAdCallback;

import utils.PrefWriter;

import vpn.store.bounce.appManager.BounceAppState;
import vpn.store.bounce.appManager.PosterAdLoader;
import vpn.store.bounce.base.BaseActivity;
import vpn.store.bounce.okhttp.BounceOkhttpReDataUtils;
import vpn.store.bounce.okhttp.addata.BounceHwAdsPosterBean;
import vpn.store.bounce.okhttp.addata.BouncePosterBean;

public class BounceProtocolActivity extends BaseActivity implements View.OnClickListener {
    public ImageView closeImg;
    public TextView beginTv;
    public TextView selectProtocolTv;
    /**
     * Matched in onActivityResult to tell the VPN permission result apart from other results.
     */
    public final int REQUEST_CODE_VPN = 2105;
    public boolean isInstallFirst = false;
    /**
     * Read once in initData and handed to showInterstitial in proceedToConnect.
     */
    public BounceHwAdsPosterBean bouncePosterBeanTmp;

    @Override
    public final void initData() {
        int count = BounceAppState.bounceCount;
        isInstallFirst = count == 1;
        selectProtocolTv.setVisibility(isInstallFirst ? View.VISIBLE : View.GONE);
        bouncePosterBeanTmp = getBounceHwAdsInterPosterBean();
        if (bouncePosterBeanTmp == null) {
            BouncePosterBean bean = null;
            for (BouncePosterBean bouncePosterBean : BounceAppState.posterList) {
                if (bouncePosterBean.getAdslie() == 1) {
                    bean = bouncePosterBean;
                    break;
                }
            }
            PosterAdLoader.getInstance(this).loadPosterAd(bean, new ProtocolAdCallback(this));
        }
    }

    @Override
    public final int initLayout() {
        return R.layout.protocol_activity;
    }

    @Override
    public final void initView() {
        closeImg = findViewById(R.id.left_close);
        beginTv = findViewById(R.id.protoco_btn);
        selectProtocolTv = findViewById(R.id.box_select_shape_bg);
        LinearLayout llBtnLayout = findViewById(R.id.protoco_btn_ll);
        closeImg.setOnClickListener(this);
        beginTv.setOnClickListener(this);
        selectProtocolTv.setOnClickListener(this);
        // Both views start selected, so the first tap on the toggle deselects rather than
        // requesting permission.
        selectProtocolTv.setSelected(true);
        beginTv.setSelected(true);
    }

    public final void requestVpnPermission() {
        // VpnService.prepare returns null when permission is already held. In that case the else
        // branch feeds RESULT_OK straight into onActivityResult, giving the same path as a granted
        // dialog.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            // The state shows that the app is waiting for the user before the system dialog
            // appears.
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                    ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            try {
                BounceProtocolActivity.this.startActivityForResult(intent, REQUEST_CODE_VPN);
            } catch (ActivityNotFoundException ane) {
                // With no activity to handle the permission intent, only an error is logged and
                // the screen stays open.
                VpnStatus.logError(R.string.no_vpn_support_image);
            }
        } else {
            onActivityResult(REQUEST_CODE_VPN, RESULT_OK, null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VPN) {
            if (resultCode == RESULT_OK) {
                proceedToConnect();
            } else if (resultCode == RESULT_CANCELED) {
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "",
                        R.string.state_user_vpn_permission_cancelled, ConnectionStatus.LEVEL_NOTCONNECTED);
                BounceOkhttpReDataUtils.getInstance(this)
                        .reportFailure(3, "USER_VPN_PERMISSION_CANCELLED_PROTOCOL");
            }
        }
    }

    /**
     * Empty body: the back key does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.left_close) {
            finish();
        } else if (viewId == R.id.box_select_shape_bg) {
            // Selecting the toggle also requests permission, while deselecting it only clears both
            // selections.
            if (!selectProtocolTv.isSelected()) {
                selectProtocolTv.setSelected(true);
                beginTv.setSelected(true);
                requestVpnPermission();
            } else {
                selectProtocolTv.setSelected(false);
                beginTv.setSelected(false);
            }
        } else if (viewId == R.id.protoco_btn) {
            // On first install the begin button reselects both views and always asks for
            // permission. Otherwise it connects without checking permission here.
            if (isInstallFirst) {
                selectProtocolTv.setSelected(true);
                beginTv.setSelected(true);
                requestVpnPermission();
            } else {
                proceedToConnect();
            }
        }
    }

    public final void proceedToConnect() {
        // The preference is written before leaving, ahead of starting the next screen.
        PrefWriter.write(this, true, "sp_install_first_key");
        Intent intent1 = new Intent(this, BounceVpnConnActivity.class);
        startActivity(intent1);
        // The interstitial is shown after the next activity is started and before this one
        // finishes; a null bean from initData is passed unchanged.
        showInterstitial(bouncePosterBeanTmp, 0);
        finish();
    }

}
