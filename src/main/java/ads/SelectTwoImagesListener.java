/*
 * Click handler that marks both given image views as selected, like the three-image variant but
 * without closing a dialog or opening the market. Nothing here deselects them.
 */
package ads;

import android.view.View;
import android.widget.ImageView;

// two image selections
public final class SelectTwoImagesListener implements View.OnClickListener {

    public final ImageView firstImage;
    public final ImageView secondImage;

    public SelectTwoImagesListener(ImageView firstImage, ImageView secondImage) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public void onClick(View v) {
        firstImage.setSelected(true);
        secondImage.setSelected(true);
    }
}
