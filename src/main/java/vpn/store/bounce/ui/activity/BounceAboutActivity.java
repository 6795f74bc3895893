/*
 * Shows the about screen: initView binds the views and wires the close button, initData fills the
 * version text, and a click on close finishes the activity.
 */
package vpn.store.bounce.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.profile.result.R;

import vpn.store.bounce.base.BaseActivity;

public class BounceAboutActivity extends BaseActivity implements View.OnClickListener {

    public ImageView map_left_close;
    public TextView about_number;

    @Override
    public final int initLayout() {
        return R.layout.about_activity;
    }

    @Override
    public final void initData() {
        // Relies on initView having bound about_number first; the literal is passed as the format
        // argument of the about_number string resource.
        about_number.setText(getString(R.string.about_number, "1.1.12"));
    }

    @Override
    public final void initView() {
        map_left_close = findViewById(R.id.map_left_close);
        TextView web_title = findViewById(R.id.web_title);
        about_number = findViewById(R.id.about_number);

        map_left_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_left_close:
                this.finish();
                break;
            default:
                break;
        }
    }
}
