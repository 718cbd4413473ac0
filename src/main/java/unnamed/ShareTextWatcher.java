/*
 * After every edit, counts the characters left in the share text against
 * ShareActivity.WEIBO_LIMIT_COUNT. It writes the count between two string resources into the given
 * TextView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.lormedex.wifishare.R;
import com.lormedex.wifishare.activity.ShareActivity;

/** Shows under the share text how many of the 140 characters remain, in red past 140. */
public class ShareTextWatcher implements TextWatcher {

	final Context context;
	final TextView countText;

	public ShareTextWatcher(ShareActivity activity) {
		this(activity, ShareActivity.getShareCountText(activity));
	}

	public ShareTextWatcher(Context context, TextView countText) {
		this.context = context;
		this.countText = countText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This turns negative once the text is over the limit: with the 140 of the class comment,
		// 150 characters give -10, shown in red.
		int left = ShareActivity.WEIBO_LIMIT_COUNT - s.length();
		// At exactly the limit, left is 0 and the count stays black.
		countText.setTextColor(left < 0 ? Color.RED : Color.BLACK);
		countText.setText(context.getString(R.string.commonshare_weibo_textnum) + left
				+ context.getString(R.string.commonshare_weibo_content_suffix));
	}
}
