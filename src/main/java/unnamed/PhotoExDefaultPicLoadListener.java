/*
 * Sets a loaded bitmap on an album image view only while the view's tag still equals the tag the
 * load started with, so a view that now shows another item is not overwritten. A null bitmap or a
 * load error shows the default loading picture instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.adapter.PhotoExAdapter;
import com.lormedex.wifishare.interfaces.OnFileLoadListener;
import com.lormedex.wifishare.utils.StringUtil;

public class PhotoExDefaultPicLoadListener implements OnFileLoadListener {

	final PhotoExAdapter adapter;

	public PhotoExDefaultPicLoadListener(PhotoExAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFileLoad(int position, Object result, ImageView imageView,
			String tag) {
		if (imageView != null) {
			Bitmap bitmap = (Bitmap) result;
			if (bitmap != null) {
				String imageViewTag = (String) imageView.getTag();
				if (StringUtil.isEquals(imageViewTag, tag)) {
					imageView.setImageBitmap(bitmap);
				}
			} else {
				// The placeholder is set without checking the tag.
				imageView.setImageResource(R.mipmap.album_default_loading_pic);
			}
		}
	}

	@Override
	public void onError(int position, ImageView imageView, String tag) {
		imageView.setImageResource(R.mipmap.album_default_loading_pic);
	}

}
