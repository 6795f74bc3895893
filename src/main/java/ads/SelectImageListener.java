/*
 * Click handler that marks one given image view as selected. This listener only sets that state
 * and never clears it.
 */
package ads;

import android.view.View;
import android.widget.ImageView;

// single image selection
public final class SelectImageListener implements View.OnClickListener {

    public final ImageView imageView;

    public SelectImageListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        imageView.setSelected(true);
    }
}
