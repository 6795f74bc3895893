/*
 * Opens the URL passed under web_url_key in a WebView with JavaScript enabled and shows the
 * web_title_key extra as the title. A plain WebViewClient keeps link navigation inside this
 * WebView instead of handing it to an outside browser.
 */
package vpn.store.bounce.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.profile.result.R;

import vpn.store.bounce.base.BaseActivity;

public class BounceWebActivity extends BaseActivity implements View.OnClickListener {
    public WebView webLoad;
    public ImageView closeImg;
    public TextView titileTv;

    @Override
    public final void initData() {
        String url = getIntent().getStringExtra("web_url_key");
        String title = getIntent().getStringExtra("web_title_key");
        titileTv.setText(title);
        // Without a URL the WebView stays blank, while the title is still set.
        if (url != null)
            webLoad.loadUrl(url);
    }

    @Override
    public final int initLayout() {
        return R.layout.web_activity;
    }

    @Override
    public final void initView() {
        closeImg = findViewById(R.id.map_left_close);
        titileTv = findViewById(R.id.web_title);
        webLoad = findViewById(R.id.web_load);
        webLoad.getSettings().setJavaScriptEnabled(true);
        webLoad.setWebChromeClient(new WebChromeClient());
        // Without a client set, clicked links would leave the app for an external handler.
        webLoad.setWebViewClient(new WebViewClient());
        closeImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.map_left_close) {
            finish();
        }
    }

}
