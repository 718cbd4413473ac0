/*
 * Supplies the WebView client for the discovery fragment and loads each clicked link into the same
 * view that raised it.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormedex.wifishare.fragment.DiscoveryFragment;

public class DiscoveryWebViewClient extends WebViewClient {

	final DiscoveryFragment fragment;

	public DiscoveryWebViewClient(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	// 重写shouldOverrideUrlLoading方法,使点击链接后不使用其他的浏览器打开
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);// 调用loadUrl方法为WebView加入链接
		// True marks the navigation as handled here, so the default handling is skipped.
		return true;
	}

}
